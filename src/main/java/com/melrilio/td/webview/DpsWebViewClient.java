/*
 * WebView client that intercepts navigation and injects JavaScript into loaded pages. Link clicks
 * pass through shouldOverrideUrlLoading, which drops unresolvable URIs, hands navto and goto URIs
 * to the NavigationController and lets other URIs load normally. On every non-blank page an early
 * bridge script goes in when loading starts and the remaining bridge scripts when it finishes,
 * after which the hosting DpsAbstractWebView is notified. The scripts are read from the app's
 * assets on every page load.
 */
package com.melrilio.td.webview;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrilio.td.MainApplication;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.utils.NetworkUtils;
import com.melrilio.td.utils.UriUtils;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

/**
 * Defines the behavior of the DpsWebView, handling generic page load
 * events and presenting anything that is of NAVTO type to the
 * NavigationController for further handling.
 */
public class DpsWebViewClient extends WebViewClient
{
    /**
     * Both fields are filled from the application graph inside the constructor, so they are set as
     * soon as the client exists.
     */
    @Inject NetworkUtils _networkUtils;
    @Inject NavigationController _navigationController;

    public DpsWebViewClient()
    {
        // construction through android brings us to a non-injected state.
        // we'll satisfy dependencies by forcing injection here.
        ((MainApplication) MainApplication.getAppContext()).getApplicationGraph().inject(this);
    }

    /**
     * Handles NAVTO and GOTO URIs by informing the Navigation
     * Controller that we want them to be processed.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Uri uri = Uri.parse(url);
        boolean handled = true;

        // A URI that UriUtils judges unresolvable is swallowed: returning true keeps the WebView
        // from loading it, and only a debug line is written.
        if (!UriUtils.isResolvableUri(uri, _networkUtils))
        {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading TRUE for: %s", url);
        }
        else if ("navto".equalsIgnoreCase(uri.getScheme()))
        {
            // The scheme match ignores case, so NAVTO: and navto: both reach the controller;
            // returning true stops the WebView trying to load the custom scheme itself.
            _navigationController.handleNavToUri(uri);
        }
        else if ("goto".equalsIgnoreCase(uri.getScheme()))
        {
            _navigationController.handleGoToUri(uri);
        }
        else
        {
            DpsLog.d(DpsLogCategory.WEBVIEW, "shouldOverrideUrlLoading FALSE for: %s", url);
            // False lets the WebView load ordinary URLs, such as http pages, in place.
            handled = false;
        }

        return handled;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        DpsLog.e(DpsLogCategory.WEBVIEW, "Received Error [\"%d: %s\"] for url: %s", errorCode, description, failingUrl);
        // After logging, the platform's default error handling still runs.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // skip initial blank page load
        if (!url.equals("about:blank"))
        {
            DpsLog.d(DpsLogCategory.WEBVIEW, "onPageStarted for url: %s", url);
            // The early script is injected as soon as loading starts; the rest waits for
            // onPageFinished.
            injectJavascript(view, readFile(view, "webview/adobe_event_bridge_early.js"));
        }
    }

    /**
     * Injects the event bridge scripts once a non-blank page has finished loading.
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {
        DpsLog.d(DpsLogCategory.WEBVIEW, "onPageFinished for url: %s", url);

        // We don't update the WebView on page finished if the URL is blank.
        if (!url.equals("about:blank"))
        {
            // The placeholder text in the bridge script becomes "true" below API 16 and "false"
            // otherwise, e.g. a device on API 15 gets true and one on API 19 gets false.
            String js = readFile(view,
                    "webview/adobe_event_bridge.js").replace("VALUE_FROM_JAVA__IS_API_15",
                    Boolean.toString(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)));
            // Scripts go in this order: main bridge, then the dom-elements script, then the
            // new-windows script; the view is told the page finished only after all three are
            // queued.
            injectJavascript(view, js);
            injectJavascript(view, readFile(view, "webview/adobedps_walk_dom_elements.js"));
            injectJavascript(view, readFile(view, "webview/adobedps_new_windows.js"));
            ((DpsAbstractWebView) view).onPageFinished();
        }
    }

    @SuppressLint("NewApi")
    private void injectJavascript(WebView view, String script)
    {
        // Before API 19 there is no evaluateJavascript, so the script runs by loading a
        // javascript: URL; from API 19 on it is evaluated directly, and the null callback discards
        // any result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            view.loadUrl("javascript:" + script);
        }
        else
        {
            view.evaluateJavascript(script, null);
        }
    }

    private String readFile(WebView view, String path)
    {
        String script = null;

        // The Closer tracks the asset stream so the finally block closes it whether reading
        // succeeds or throws.
        Closer closer = Closer.create();
        try
        {
            AssetManager assets = view.getContext().getAssets();
            InputStream stream = closer.register(assets.open(path));
            // Reads the whole asset as UTF-8 text into one string.
            script = CharStreams.toString(new InputStreamReader(stream, Charsets.UTF_8));
        }
        catch (IOException e)
        {
            // On a failed open or read the error is logged and null is returned to the caller.
            DpsLog.e(DpsLogCategory.WEBVIEW, e, "Cannot read %s", path);
        }
        finally
        {
            try
            {
                closer.close();
            }
            catch (IOException e)
            {
                // ignored
            }
        }

        return script;
    }
}
