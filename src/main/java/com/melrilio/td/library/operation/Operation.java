/*
 * Base lifecycle for background operations. start lets an operation start only once, registers it
 * with the OperationManager and, when it is state-changing, with its owner, then hands runWork to
 * the executor. runWork runs doWork unless the operation was cancelled and records any throwable.
 * It then undoes both registrations and dispatches the removed and work-done signals, in that
 * order. Subclasses report through setProgress and poll isCancelled. Callers read getThrowable
 * after work-done, or right after start when the executor runs tasks inline.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.model.ContentImpl;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ModificationKey;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A unit of background work on a model object, its owner. While it runs it is one of the
 * {@link OperationManager}'s current operations; a state-changing operation is also its owner's
 * current state-changing operation.
 *
 * @param <T> the type of its progress
 */
public abstract class Operation<T> {

    /**
     * Thrown when an operation is started a second time.
     */
    public static class DoubleStartException extends Exception {
        public DoubleStartException(String message) {
            super(message);
        }
    }

    @Inject
    OperationManager _operationManager;

    /** The key this operation changes its owner with. */
    protected ModificationKey _key = new ModificationKey();

    private final boolean _stateChanging;
    private final SignalFactory.SignalImpl<Operation<T>> _workDoneSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private final SignalFactory.SignalImpl<Operation<T>> _removedSignal = new SignalFactory.SignalImpl<Operation<T>>();
    private ContentImpl<?> _owner;
    private boolean _started = false;
    /**
     * Volatile so a cancel from any thread is seen by the thread running the work.
     */
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable;
    private volatile T _progress;

    public Operation(boolean stateChanging) {
        _stateChanging = stateChanging;
    }

    public void setOwner(ContentImpl<?> owner) {
        _owner = owner;
    }

    public ContentImpl<?> getOwner() {
        return _owner;
    }

    /**
     * The work itself, run on the executor given to start. A throwable fails the operation.
     */
    protected abstract void doWork() throws Throwable;

    /**
     * Joins the current operations, becomes the owner's state-changing operation when it is one,
     * and runs the work on the executor.
     *
     * @throws DoubleStartException when the operation was started before
     */
    public void start(Executor executor) throws DoubleStartException {
        // The check and the set happen under the lock, so two concurrent starts cannot both pass;
        // the second one throws.
        synchronized (this) {
            if (_started) {
                throw new DoubleStartException(getClass().getSimpleName() + " was already started");
            }
            _started = true;
        }
        _operationManager.getCurrentOperations().add(this);
        // With no owner set, the operation still runs, but no model object records it.
        if (_stateChanging && _owner != null) {
            _owner.setCurrentStateChangingOperation(_key, this);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runWork();
            }
        });
    }

    private void runWork() {
        try {
            // An operation cancelled before its task runs skips doWork. It still goes through the
            // clean-up below and dispatches both signals, with no throwable.
            if (!_cancelled) {
                doWork();
            }
        } catch (Throwable throwable) {
            DpsLog.w(DpsLogCategory.LIBRARY, throwable, "%s failed", getClass().getSimpleName());
            _throwable = throwable;
        }
        // Clears the owner's slot only if it still points here, so a later state-changing
        // operation that took the slot over is left in place.
        if (_stateChanging && _owner != null && _owner.getCurrentStateChangingOperation() == this) {
            _owner.setCurrentStateChangingOperation(_key, null);
        }
        // This clean-up sits after the catch, so success and failure leave by the same path.
        _operationManager.getCurrentOperations().remove(this);
        _removedSignal.dispatch(this);
        _workDoneSignal.dispatch(this);
    }

    /**
     * Asks the operation to stop; work that has not begun is skipped.
     */
    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    /** What the work threw, or null when it succeeded or has not finished. */
    public Throwable getThrowable() {
        return _throwable;
    }

    public T getProgress() {
        return _progress;
    }

    protected void setProgress(T progress) {
        _progress = progress;
    }

    /** Dispatched when the work is done, after the operation has left the current operations. */
    public Signal<Operation<T>> getWorkDoneSignal() {
        return _workDoneSignal;
    }

    /** Dispatched when the operation leaves the current operations. */
    public Signal<Operation<T>> getRemovedSignal() {
        return _removedSignal;
    }
}
