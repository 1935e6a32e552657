/*
 * Reads build-time flags from the app's boolean resources, so each call returns the value packaged
 * with the build.
 */
package com.melrilio.td.configuration;

import android.content.res.Resources;

import com.melrilio.td.R;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's build settings, read from its resources.
 */
@Singleton
public class SettingsService {

    private final Resources _resources;

    @Inject
    public SettingsService(Resources resources) {
        _resources = resources;
    }

    /** Whether the app is built as the content viewer, which shows only free or viewable folios. */
    public boolean isAdobeContentViewer() {
        // Read from the resources on every call; nothing is cached.
        return _resources.getBoolean(R.bool.is_adobe_content_viewer);
    }
}
