/*
 * Passed to TrackerService.trackURLClicks to record where a clicked URL opened.
 */
package com.melrilio.td.analytics;

/**
 * Where a clicked URL was shown.
 */
public enum UrlDestination {
    IN_WEB_VIEWER,
    EXTERNAL_APP
}
