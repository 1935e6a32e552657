package com.melrilio.td.signal.collection;

import com.melrilio.td.signal.Signal;

import java.util.List;
import java.util.Map;

/**
 * A map that signals the values it gains and loses.
 */
public interface SignalingMap<K, V> extends Map<K, V> {

    /** Dispatches the values put under new keys, or replacing other values. */
    Signal<List<V>> getAddSignal();

    /** Dispatches the values removed or replaced. */
    Signal<List<V>> getRemoveSignal();

    /** A plain copy of the current entries. */
    Map<K, V> clone();
}
