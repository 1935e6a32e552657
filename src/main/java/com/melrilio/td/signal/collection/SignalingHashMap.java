/*
 * Each change is first written through ConcurrentHashMap and then reported: replaced or removed
 * values go to the remove signal, new values to the add signal, removals first. Identity, not
 * equals, decides whether a put changed anything. putAll and clear gather their values into at
 * most one dispatch per signal.
 */
package com.melrilio.td.signal.collection;

import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * A concurrent hash map that signals additions and removals made through put, putAll, remove and
 * clear. Readers on other threads may iterate it while it changes.
 */
public class SignalingHashMap<K, V> extends ConcurrentHashMap<K, V> implements SignalingMap<K, V> {

    @Inject
    static SignalFactory _signalFactory;

    /**
     * The static _signalFactory must be injected before construction, since these initializers
     * call it.
     */
    private final SignalFactory.SignalImpl<List<V>> _addSignal = _signalFactory.createSignal();
    private final SignalFactory.SignalImpl<List<V>> _removeSignal = _signalFactory.createSignal();

    @Override
    public Signal<List<V>> getAddSignal() {
        return _addSignal;
    }

    @Override
    public Signal<List<V>> getRemoveSignal() {
        return _removeSignal;
    }

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        // e.g. replacing a with b under one key sends remove [a] then add [b]; putting a again
        // where a already is sends nothing.
        if (old != value) {
            if (old != null) {
                _removeSignal.dispatch(Collections.singletonList(old));
            }
            _addSignal.dispatch(Collections.singletonList(value));
        }
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        List<V> added = new ArrayList<V>();
        List<V> removed = new ArrayList<V>();
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            // super.put bypasses this class's put, so no per-entry signals go out and only the
            // batched lists are sent.
            V old = super.put(entry.getKey(), entry.getValue());
            if (old != entry.getValue()) {
                if (old != null) {
                    removed.add(old);
                }
                added.add(entry.getValue());
            }
        }
        if (!removed.isEmpty()) {
            _removeSignal.dispatch(removed);
        }
        if (!added.isEmpty()) {
            _addSignal.dispatch(added);
        }
    }

    @Override
    public V remove(Object key) {
        V old = super.remove(key);
        if (old != null) {
            _removeSignal.dispatch(Collections.singletonList(old));
        }
        return old;
    }

    @Override
    public void clear() {
        // The values are copied before super.clear, since the map is empty afterwards.
        List<V> removed = new ArrayList<V>(values());
        super.clear();
        if (!removed.isEmpty()) {
            _removeSignal.dispatch(removed);
        }
    }

    @Override
    public Map<K, V> clone() {
        // Returns a plain HashMap snapshot, so changes to the copy send no signals.
        return new HashMap<K, V>(this);
    }
}
