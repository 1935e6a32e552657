/*
 * An immutable before-and-after pair handed to signal handlers; either value may be null, as the
 * constructor stores them as given.
 */
package com.melrilio.td.signal;

/**
 * The message of a value change: the value before and after.
 */
public class ChangeSignalMessage<T> {

    private final T _oldValue;
    private final T _newValue;

    public ChangeSignalMessage(T oldValue, T newValue) {
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public T getOldValue() {
        return _oldValue;
    }

    public T getNewValue() {
        return _newValue;
    }
}
