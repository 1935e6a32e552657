/*
 * Keeps the user's analytics opt-in in private shared preferences, announces changes to it on a
 * signal, and writes events to the log only while it is on.
 */
package com.melrilio.td.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.parser.OverlayType;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records analytics events while the user allows it. The analytics server is not part of this
 * program: an event is written to the log.
 */
@Singleton
public class TrackerService {

    /**
     * The preferences file and the key that hold the flag.
     */
    private static final String PREFERENCES = "analytics";
    private static final String ENABLED = "enabled";

    private final SharedPreferences _preferences;
    private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(Context context, SignalFactory signalFactory) {
        _preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public boolean getTrackerEnabled() {
        // The flag is on until it is first turned off: a missing key reads as true.
        return _preferences.getBoolean(ENABLED, true);
    }

    /** Stores the flag and dispatches it on the enabled signal when it changes. */
    public void setTrackerEnabled(boolean enabled) {
        // Nothing is written or dispatched when the value does not change. For example,
        // setTrackerEnabled(true) on a fresh install does nothing, because the missing key already
        // reads as true.
        if (enabled != getTrackerEnabled()) {
            // apply writes to disk in the background but updates the in-memory value at once, so
            // getTrackerEnabled sees the new value before the handlers run.
            _preferences.edit().putBoolean(ENABLED, enabled).apply();
            _trackerEnabledSignal.dispatch(enabled);
        }
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    public void trackURLClicks(String url, UrlDestination destination, String overlayId, OverlayType overlayType) {
        // The arguments follow the order of the placeholders: URL, destination, overlay type, then
        // overlay id.
        track("url click %s to %s from %s overlay %s", url, destination, overlayType, overlayId);
    }

    /** Writes the event to the log when tracking is enabled. */
    void track(String format, Object... args) {
        if (getTrackerEnabled()) {
            DpsLog.i(DpsLogCategory.ANALYTICS, format, args);
        }
    }
}
