/*
 * Wraps a single immutable property name; T is never stored, it only tags which model type
 * changed.
 */
package com.melrilio.td.model;

/**
 * Names a property of a model object of type T that changed.
 */
public class PropertyChange<T> {

    private final String _propertyName;

    public PropertyChange(String propertyName) {
        _propertyName = propertyName;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}
