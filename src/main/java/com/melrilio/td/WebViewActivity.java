/*
 * Opens the URI carried in the starting intent's data in a full-screen web view whose client is
 * InAppBrowserClient.
 */
package com.melrilio.td;

import android.os.Bundle;
import android.webkit.WebView;

import com.melrilio.td.utils.DpsActivity;
import com.melrilio.td.webview.InAppBrowserClient;

/**
 * The in-app browser: one web view, which keeps the links followed in it, loading the intent's
 * URI.
 */
public class WebViewActivity extends DpsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new InAppBrowserClient());
        setContentView(webView);
        // With no data in the intent, the view stays blank.
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
