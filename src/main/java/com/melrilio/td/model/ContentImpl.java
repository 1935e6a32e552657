/*
 * Shared base for model objects. Subclasses call changed from their setters; it compares the old
 * and new values and dispatches a one-item list naming the property on the changed signal. The
 * base also holds the operation currently changing the object, which Operation sets when it starts
 * and clears when its work ends.
 */
package com.melrilio.td.model;

import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ModificationKey;
import com.google.common.base.Objects;

import java.util.Collections;
import java.util.List;

/**
 * Base of the model objects. Each one owns its state-changing operation and signals the
 * properties that change. Setters take a {@link ModificationKey} first.
 */
public abstract class ContentImpl<T extends ContentImpl<T>> {

    /** Read by reflection by those that load a model object themselves. */
    @SuppressWarnings("unused")
    private final ModificationKey modificationKey = new ModificationKey();

    private final SignalFactory.SignalImpl<List<PropertyChange<T>>> _changedSignal = new SignalFactory.SignalImpl<List<PropertyChange<T>>>();

    /**
     * Volatile because Operation sets it on the starting thread and clears it from the thread that
     * runs the work.
     */
    private volatile Operation<?> _currentStateChangingOperation;

    public Signal<List<PropertyChange<T>>> getChangedSignal() {
        return _changedSignal;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    /**
     * Sets the operation that is changing this object's state, or null when it is done; the
     * change is dispatched at once, on the calling thread.
     */
    public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation) {
        Operation<?> old = _currentStateChangingOperation;
        _currentStateChangingOperation = operation;
        changed("currentStateChangingOperation", old, operation);
    }

    /**
     * Dispatches the change of a property when its value differs.
     */
    protected void changed(String propertyName, Object oldValue, Object newValue) {
        // The comparison is null-safe, so setting a value equal to the current one, such as
        // installed true twice, dispatches nothing. Only the property name is sent, not the
        // values.
        if (!Objects.equal(oldValue, newValue)) {
            _changedSignal.dispatch(Collections.singletonList(new PropertyChange<T>(propertyName)));
        }
    }
}
