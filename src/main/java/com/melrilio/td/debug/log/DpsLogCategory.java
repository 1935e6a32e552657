/*
 * Names the areas of the program that a log line can belong to, from activities and downloads to
 * web views.
 */
package com.melrilio.td.debug.log;

/**
 * The categories log lines are written under; each one is the log tag.
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    DATABASE,
    DOWNLOAD,
    FOLIO_CONTROLLER,
    FOLIO_PROCESSING,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    HTML,
    JS_BRIDGE,
    LIBRARY,
    LOGGING,
    WEBVIEW
}
