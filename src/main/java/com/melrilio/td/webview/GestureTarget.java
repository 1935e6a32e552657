/*
 * Names who a gesture is meant for: the web view, the central application, or neither known.
 */
package com.melrilio.td.webview;

public enum GestureTarget
{
    /**
     * The target/intended recipient of a gesture is the Dps WebView.
     */
    WEBVIEW,

    /**
     * The target/intended recipient of a gesture is the CENTRAL Android application.
     */
    CENTRAL,

    /**
     * The target/intended recipient of a gesture is unknown.
     */
    UNKNOWN;
}
