/*
 * Object exposed to page JavaScript whose annotated methods forward calls into native code.
 * openInNewWindow sorts a URL by scheme, sending in-app URIs to the NavigationController on the UI
 * thread and anything else to the external intent handler; jsEvent and api15CanScroll relay touch
 * events and scroll queries to the JavascriptEventHandler given at construction. JavaScript calls
 * arrive on the WebView's bridge thread, not the UI thread.
 */
package com.melrilio.td.webview;

import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.melrilio.td.MainApplication;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.parser.OverlayType;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.utils.ExternalIntentHandler;
import com.melrilio.td.utils.UriUtils;
import com.melrilio.td.utils.concurrent.ThreadUtils;
import com.google.common.base.Strings;

import javax.inject.Inject;

/**
 * Defines the interface between JavaScript in the webview and the
 * DPS Webview.
 */
public class DpsWebViewJavascriptInterface
{
    @Inject NavigationController _navigationController;
    @Inject ThreadUtils _threadUtils;
    @Inject ExternalIntentHandler _externalIntentHandler;
    /**
     * Never null: the constructor rejects a null handler.
     */
    private JavascriptEventHandler _handler;
    /**
     * Not checked, so it may be null; it is only passed on to the external handler for analytics.
     */
    private String _webOverlayId;

    public DpsWebViewJavascriptInterface(JavascriptEventHandler handler, String webOverlayId)
    {
        // Fields are injected first, so they are set before any JavaScript can call in.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        if (handler == null)
        {
            throw new IllegalArgumentException("Handler cannot be null.");
        }
        _handler = handler;
        _webOverlayId = webOverlayId;
    }

    /**
     * Handles NAVTO, GOTO, FILE and HTTP URIs by informing the Navigation
     * Controller that we want them to be processed; any other URI is passed
     * to the external intent handler.
     */
    @JavascriptInterface
    public void openInNewWindow(String url)
    {
        // Null or empty URLs are ignored without logging.
        if (!Strings.isNullOrEmpty(url))
        {
            DpsLog.d(DpsLogCategory.WEBVIEW, "Attempt open in new window: %s", url);
            final Uri uri = Uri.parse(url);

            if ("navto".equalsIgnoreCase(uri.getScheme()))
            {
                // Navigation has to run on the UI thread, so each in-app case posts a Runnable
                // there; uri is final so the anonymous classes can capture it.
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _navigationController.handleNavToUri(uri);
                    }
                });
            }
            else if ("goto".equalsIgnoreCase(uri.getScheme()))
            {
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _navigationController.handleGoToUri(uri);
                    }
                });
            }
            else if (UriUtils.isFileUri(uri) || UriUtils.isHttpUri(uri))
            {
                _threadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        _navigationController.handleUri(uri, true);
                    }
                });
            }
            else if (!_externalIntentHandler.handleUriWithAnalytics(uri, _webOverlayId, OverlayType.WEBVIEW))
            {
                // Else not a recognized URI, handle with intent and hope there's a third party app that can handle.
                DpsLog.e(DpsLogCategory.WEBVIEW, "No available activity for %s", url);
            }
        }
    }

    /**
     * Handles events being fired from the JavaScript running on the
     * page.
     *
     * @param eventType
     *            a string type of the event being fired
     * @param x
     *            the x in the webview that the event occurred
     * @param y
     *            the y in the webview that the event occurred
     * @param selectionBeginX
     *            the x in the webview that most recent selection
     *            began
     * @param selectionBeginY
     *            the y in the webview that most recent selection
     *            began
     * @param eventConsumed
     *            whether or not the event was consumed by the JS
     */
    @JavascriptInterface
    public void jsEvent(String eventType, int x, int y, int selectionBeginX, int selectionBeginY, boolean eventConsumed)
    {
        DpsLog.d(DpsLogCategory.JS_BRIDGE, "received event! Type: [%s], Position: [%d, %d], consumed: %s", eventType, x, y, eventConsumed);

        // Forwarded directly on the bridge thread with no hop to the UI thread, unlike
        // openInNewWindow, so the handler receives it on that thread.
        _handler.onJSEvent(eventType, x, y, selectionBeginX, selectionBeginY, eventConsumed);
    }

    /**
     * Lets the API 15 JavaScript stub ask the handler whether it can scroll.
     */
    @JavascriptInterface
    public boolean api15CanScroll(int position, int direction, int scrollRange, int scrollOffset)
    {
        // The answer returns straight to the calling JavaScript, so the script waits until the
        // handler replies.
        return _handler.canScroll(position, direction, scrollRange, scrollOffset);
    }

}
