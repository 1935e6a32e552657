/*
 * Logs the start of a single overlay under its id, asking the shared TrackerService each time
 * whether tracking is on.
 */
package com.melrilio.td.analytics.overlays;

import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;

/**
 * Tracks the use of one overlay.
 */
public class OverlayTracker {

    private final TrackerService _trackerService;
    private final String _overlayId;

    public OverlayTracker(TrackerService trackerService, String overlayId) {
        _trackerService = trackerService;
        _overlayId = overlayId;
    }

    /**
     * Records that the overlay started, by the user or by itself.
     */
    public void trackStart(boolean autoStart) {
        // The enabled flag is read on every call, so turning tracking off stops later entries at
        // once.
        if (_trackerService.getTrackerEnabled()) {
            DpsLog.i(DpsLogCategory.ANALYTICS, "overlay %s started (auto: %s)", _overlayId, autoStart);
        }
    }
}
