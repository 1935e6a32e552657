/*
 * Reads the current orientation from the context's resource configuration, and maps a folio's
 * supported orientations onto a requested activity orientation. Any value other than portrait-only
 * or landscape-only, null included, leaves the activity unspecified, so it follows the device
 * freely.
 */
package com.melrilio.td.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.model.Orientation;

import javax.inject.Inject;

/**
 * Reads and requests the device's orientation.
 */
public class DeviceUtils {

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Only the landscape configuration counts as landscape; square and undefined
        // configurations report PORTRAIT.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the supported orientation, or leaves it free when both are supported.
     *
     * @param useSensor whether a locked orientation may follow the sensor to its reverse
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (orientations == SupportedOrientations.PORTRAIT_ONLY) {
            // With useSensor, the sensor variants also allow the reverse side (upside-down
            // portrait, either landscape); without it, the normal side is fixed.
            requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (orientations == SupportedOrientations.LANDSCAPE_ONLY) {
            requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(requested);
    }
}
