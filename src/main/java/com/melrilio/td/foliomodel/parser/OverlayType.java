/*
 * Lists the kinds of overlay; web view is the only kind defined.
 */
package com.melrilio.td.foliomodel.parser;

/**
 * The kinds of overlay a folio names.
 */
public enum OverlayType {
    WEBVIEW
}
