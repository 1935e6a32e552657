package com.melrilio.td.analytics;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class AnalyticsAppStartCloseMonitor {
}
