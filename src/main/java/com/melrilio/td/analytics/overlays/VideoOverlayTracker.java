package com.melrilio.td.analytics.overlays;

/** Placeholder: named in ApplicationModule's lists, not used by the program. */
public class VideoOverlayTracker {
}
