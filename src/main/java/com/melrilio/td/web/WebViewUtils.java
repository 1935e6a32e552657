/*
 * Applies the WebView settings the viewer relies on: DOM storage, database storage and JavaScript,
 * plus remote content debugging for debuggable builds. It keeps no state, so the one singleton
 * instance can configure any number of WebViews.
 */
package com.melrilio.td.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WebViewUtils
{
    @Inject
    public WebViewUtils()
    {
    }

    /**
     * Applies configuration settings to a WebView that it should require to operate.
     * Duplicate settings might be changed if they're already present.
     *
     * @param webView WebView to configure
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void applyViewerConfig(WebView webView)
    {
        webView.getSettings().setDomStorageEnabled(true);

        // The database path is only set before Android 4.4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            // Before API 19 a WebView needs an explicit location for database storage; this uses
            // an app-private "webdb" directory, created if absent.
            File dir = webView.getContext().getDir("webdb", Context.MODE_PRIVATE);
            webView.getSettings().setDatabasePath(dir.getPath());
        }

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            // This switch is static and applies to every WebView in the process; release builds
            // leave it off because their debuggable flag is clear.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
