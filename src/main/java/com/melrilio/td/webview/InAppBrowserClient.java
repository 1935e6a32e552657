/*
 * WebView client that opens every requested URL inside the same WebView.
 */
package com.melrilio.td.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserClient extends WebViewClient
{

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Load every URL in this WebView instead of handing it off.
        view.loadUrl(url);
        // Returning true cancels the original request, since loadUrl above has already started the
        // same load.
        return true;
    }

}
