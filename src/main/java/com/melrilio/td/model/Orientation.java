/*
 * Two orientations, portrait and landscape, with no other values or behavior.
 */
package com.melrilio.td.model;

/**
 * An orientation of the device or of a displayed folio.
 */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
