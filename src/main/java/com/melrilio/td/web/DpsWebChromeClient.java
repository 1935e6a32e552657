/*
 * Routes WebView console output into the app log at a matching severity, swallows JavaScript alert
 * dialogs unless they are enabled, and raises the database quota when a page exceeds it. The
 * WebView calls these hooks itself, and the alert flag set through setJsAlertsEnabled is the only
 * state, read on each alert.
 */
package com.melrilio.td.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;

public class DpsWebChromeClient extends WebChromeClient
{
    /**
     * False by default, so alerts are only logged and never shown until setJsAlertsEnabled(true)
     * is called.
     */
    private boolean _jsAlertsEnabled = false;

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm)
    {
        if (ConsoleMessage.MessageLevel.ERROR.equals(cm.messageLevel()))
        {
            // Every branch writes the same text with its source and line, e.g. "x is undefined\n
            // at page.js:12"; only the log level differs, and levels other than error, log and
            // warning fall to the debug branch.
            DpsLog.e(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", cm.message(), cm.sourceId(), cm.lineNumber());
        }
        else if (ConsoleMessage.MessageLevel.LOG.equals(cm.messageLevel()))
        {
            DpsLog.i(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", cm.message(), cm.sourceId(), cm.lineNumber());
        }
        else if (ConsoleMessage.MessageLevel.WARNING.equals(cm.messageLevel()))
        {
            DpsLog.w(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", cm.message(), cm.sourceId(), cm.lineNumber());
        }
        else
        {
            DpsLog.d(DpsLogCategory.WEBVIEW, "%s\n    at %s:%s", cm.message(), cm.sourceId(), cm.lineNumber());
        }
        // Returning true tells the WebView the message was handled, so it does not log it a second
        // time.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        DpsLog.i(DpsLogCategory.JS_BRIDGE, "Message from JS: \"%s\"", message);

        if (!_jsAlertsEnabled)
        {
            // Confirming dismisses the alert as if OK were pressed, so the page's script carries
            // on; returning true stops the WebView showing its own dialog.
            result.confirm();
            return true;
        }
        else
        {
            // False lets the WebView show its default alert dialog.
            return false;
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
        // Grants twice the estimated size, e.g. an estimate of 1000 bytes yields a quota of 2000
        // bytes.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    public void setJsAlertsEnabled(boolean showMessages)
    {
        _jsAlertsEnabled = showMessages;
    }
}
