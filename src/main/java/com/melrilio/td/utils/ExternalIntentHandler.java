/*
 * Builds a view intent for the URI and asks the package manager whether any activity can take it;
 * only then does it record the click and start the activity. A URI no app can take is neither
 * tracked nor started.
 */
package com.melrilio.td.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.analytics.UrlDestination;
import com.melrilio.td.foliomodel.parser.OverlayType;

import javax.inject.Inject;

/**
 * Hands URIs that the app does not show itself to another app.
 */
public class ExternalIntentHandler {

    private final Context _context;
    private final TrackerService _trackerService;

    @Inject
    public ExternalIntentHandler(Context context, TrackerService trackerService) {
        _context = context;
        _trackerService = trackerService;
    }

    /**
     * Starts ACTION_VIEW for the URI when an app can take it, and tracks the click.
     *
     * @return whether the URI was handed on
     */
    public boolean handleUriWithAnalytics(Uri uri, String overlayId, OverlayType overlayType) {
        // NEW_TASK is needed because the injected context may be the application rather than an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(_context.getPackageManager()) == null) {
            return false;
        }
        _trackerService.trackURLClicks(uri.toString(), UrlDestination.EXTERNAL_APP, overlayId, overlayType);
        _context.startActivity(intent);
        return true;
    }
}
