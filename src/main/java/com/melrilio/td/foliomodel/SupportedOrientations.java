/*
 * Lists the orientation choices; the manifest reader maps any missing or unknown value to NONE.
 */
package com.melrilio.td.foliomodel;

/**
 * The orientations a folio can be shown in.
 */
public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
