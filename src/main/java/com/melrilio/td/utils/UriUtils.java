/*
 * Static scheme tests that treat a null URI as matching nothing; isResolvableUri joins the http
 * test with a live connectivity check.
 */
package com.melrilio.td.utils;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Tells URIs apart by scheme.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * @return false for an http(s) URI while the device is offline, else true
     */
    public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
        return !isHttpUri(uri) || networkUtils.isOnline();
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        // equalsIgnoreCase returns false for a null argument, so a null URI, or one without a
        // scheme, is not http.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean isFileUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }
}
