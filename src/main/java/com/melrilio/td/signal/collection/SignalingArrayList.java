/*
 * Every add dispatches the element as a one-element list, and every remove that finds a match
 * dispatches it too; addAll, set and other mutators change the list without any signal. The static
 * _signalFactory must be injected before any list is constructed, because the field initializers
 * call it.
 */
package com.melrilio.td.signal.collection;

import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * A thread-safe list that signals the elements added and removed through add and remove.
 */
public class SignalingArrayList<T> extends CopyOnWriteArrayList<T> {

    @Inject
    static SignalFactory _signalFactory;

    private final SignalFactory.SignalImpl<List<T>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<T>> _removeSignal = _signalFactory.createSignal();

    public Signal<List<T>> getAddSignal() {
        return _addSignal;
    }

    public Signal<List<T>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public boolean add(T element) {
        boolean added = super.add(element);
        // Dispatched after the element is stored, so handlers already see it in the list.
        _addSignal.dispatch(Collections.singletonList(element));
        return added;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean remove(Object element) {
        boolean removed = super.remove(element);
        if (removed) {
            // The argument, not the stored instance, is dispatched; the two are equal but need not
            // be the same object.
            _removeSignal.dispatch(Collections.singletonList((T) element));
        }
        return removed;
    }
}
