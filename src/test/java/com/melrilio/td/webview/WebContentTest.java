/*
 * Robolectric tests of a folio's web content, all in the spring sample's feature article. They
 * cover the HTML tile's interfaces, its injected scripts and links, the overlay's routing of links
 * by scheme, and the threading of openInNewWindow. They also cover a hidden overlay that a tap
 * loads and shows. RecordingWebView shadows every WebView so that all evaluated scripts are kept
 * in order. find() walks the view tree and is also used by other test classes. Started intents are
 * taken one at a time from the application shadow, and log text is read from ShadowLog by tag.
 */
package com.melrilio.td.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.Samples;
import com.melrilio.td.WebViewActivity;
import com.melrilio.td.content.HtmlAssetView;
import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.content.overlays.web.WebOverlayView;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.jsapi.ReadingApiMediator;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Folio;
import com.melrilio.td.web.DpsWebChromeClient;
import com.google.common.io.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Web content of a folio: the tile and overlay web views, their scripts, links and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebContentTest.RecordingWebView.class)
public class WebContentTest {

    /** Keeps every script a web view evaluates (Robolectric's shadow keeps the last one). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One static list for all web views; a test clears it before counting.
         */
        static final List<String> SCRIPTS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            // Calling super keeps the base shadow's own record of the last script.
            super.evaluateJavascript(script, callback);
        }
    }

    private final MainApplication _app = MainApplication.getApplication();
    /**
     * Set by openFeature(); find(Class) needs it to reach the window.
     */
    private Activity _activity;

    /** Opens the spring folio at its "feature" article (a raster tile with the "map" overlay, an html tile). */
    private Folio openFeature() throws Exception {
        _activity = Robolectric.buildActivity(FolioActivity.class,
                new Intent().putExtra("folio_dir", new File(Samples.folios(), "spring").getPath())).setup().get();
        // This article holds the raster tile with the map overlay and the HTML tile, which appears
        // asynchronously.
        _app.getApplicationGraph().get(NavigationController.class).goToArticle(1, 0);
        Samples.waitFor(() -> find(HtmlAssetView.class) != null);
        return _app.getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
    }

    private <T> T find(Class<T> type) {
        return find(_activity.getWindow().getDecorView(), type);
    }

    /** The first view of the type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        // A depth-first search in tree order: the view itself, then each child's subtree in turn.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        T found = null;
        // The loop stops at the first match, and a view that is not a ViewGroup has no children to
        // search.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    private Intent nextStarted() {
        // Each call takes the next started intent, or null when none is left.
        return shadowOf(_app).getNextStartedActivity();
    }

    private static String log(String tag) {
        // The messages for the tag, each followed by a newline, so a check can span several lines.
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void htmlTileGetsBridgeScriptsAndFollowsItsLinks() throws Exception {
        Folio folio = openFeature();
        HtmlAssetView html = find(HtmlAssetView.class);
        ShadowWebView shadow = shadowOf(html);
        String page = shadow.getLastLoadedUrl();
        // The tile loads the feature's page file from the folio folder.
        assertTrue(page, page.endsWith("spring/feature/page.html"));
        assertTrue(shadow.getJavascriptInterface("dpsInterface") instanceof DpsWebViewJavascriptInterface);
        assertTrue(shadow.getJavascriptInterface("readingApiMediator") instanceof ReadingApiMediator);
        assertTrue(shadow.getWebChromeClient() instanceof DpsWebChromeClient);
        assertTrue(html.getSettings().getJavaScriptEnabled());

        RecordingWebView.SCRIPTS.clear();
        WebViewClient client = shadow.getWebViewClient();
        // Simulating start and finish of the page makes the client inject its scripts.
        client.onPageStarted(html, page, null);
        client.onPageFinished(html, page);
        // The four bridge and DOM scripts, expected in this exact order.
        String[] scripts = {"adobe_event_bridge_early", "adobe_event_bridge", "adobedps_walk_dom_elements", "adobedps_new_windows"};
        for (int i = 0; i < scripts.length; i++) {
            // Each script is the asset file as stored, with its placeholder replaced by false.
            assertEquals(Files.asCharSource(new File("src/main/assets/webview", scripts[i] + ".js"), StandardCharsets.UTF_8).read()
                    .replace("VALUE_FROM_JAVA__IS_API_15", "false"), RecordingWebView.SCRIPTS.get(i));
        }
        // No other script was evaluated.
        assertEquals(4, RecordingWebView.SCRIPTS.size());
        // A finished page puts the tile into the ready-to-display state.
        assertEquals(IContentLifecycle.ReadyState.READY_TO_DISPLAY, html.getLifecycleDelegate().getReadyState());

        // The page's links: navto://cover moves to the cover; the https link, opened as a new window
        // (target=_blank), goes to the in-app browser, which keeps the links followed in it.
        assertTrue(client.shouldOverrideUrlLoading(html, "navto://cover"));
        // The navto link moved away from the feature article, which removes its HTML tile.
        Samples.waitFor(() -> find(HtmlAssetView.class) == null);
        // Focus index 0 is the cover.
        assertEquals(0, folio.getScrollPosition().getFocusIndex());
        ((DpsWebViewJavascriptInterface) shadow.getJavascriptInterface("dpsInterface")).openInNewWindow("https://example.org/");
        Intent browser = nextStarted();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        // The in-app browser's web view is the first child of its content root.
        WebView view = (WebView) ((ViewGroup) Robolectric.buildActivity(WebViewActivity.class, browser).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/", shadowOf(view).getLastLoadedUrl());
        // A link followed inside the browser is handled by loading it into the same view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/next"));
        assertEquals("https://example.org/next", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void linksRouteByScheme() throws Exception {
        Samples.install(new File(Samples.folios(), "winter"));
        Robolectric.setupActivity(LibraryActivity.class);
        LibraryModel library = _app.getApplicationGraph().get(LibraryModel.class);
        // winter must be in the library for the goto link to be resolved.
        Samples.waitFor(() -> library.getFolios().containsKey("winter"));
        Folio folio = openFeature();
        // Drops any intent started so far, so the next read is the one the link starts.
        nextStarted();
        WebOverlayView overlay = find(WebOverlayView.class);
        WebViewClient client = shadowOf(overlay).getWebViewClient();

        // shouldOverrideUrlLoading: goto opens the library folio; a plain link loads in the view;
        // an http link while offline is blocked.
        assertTrue(client.shouldOverrideUrlLoading(overlay, "goto://winter"));
        // A goto link opens the named folio by id.
        assertEquals("winter", nextStarted().getStringExtra("folioId"));
        // Returning false lets the web view load a plain link itself.
        assertFalse(client.shouldOverrideUrlLoading(overlay, "https://example.org/"));
        // No active network makes the device offline.
        shadowOf((ConnectivityManager) _app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, an http link is consumed without loading anything or starting an activity.
        assertTrue(client.shouldOverrideUrlLoading(overlay, "https://example.org/"));
        assertNull(nextStarted());
        // The overlay's article is still focused at index 1.
        assertEquals(1, folio.getScrollPosition().getFocusIndex());

        // openInNewWindow, from a script's thread: navto, goto and web links run on the UI thread.
        final DpsWebViewJavascriptInterface js = (DpsWebViewJavascriptInterface) shadowOf(overlay).getJavascriptInterface("dpsInterface");
        // Calls from a non-UI thread, as a page's script would make them.
        Thread thread = new Thread(() -> {
            js.openInNewWindow("navto://cover");
            js.openInNewWindow("goto://winter");
            js.openInNewWindow("https://example.org/");
        });
        thread.start();
        thread.join();
        // Right after join none of the three calls has acted yet, because their work is posted to
        // the UI thread.
        assertEquals(1, folio.getScrollPosition().getFocusIndex());
        assertNull(nextStarted());
        // Once the UI thread has run the work, the navto link has moved focus to the cover.
        Samples.waitFor(() -> folio.getScrollPosition().getFocusIndex() == 0);
        // The started intents are read with the web link's before the goto link's.
        assertEquals("https://example.org/", nextStarted().getDataString());
        assertEquals("winter", nextStarted().getStringExtra("folioId"));

        // A file URI goes to the in-app browser, another scheme to an app that takes it (tracked),
        // and nothing happens for an empty URL or a scheme no app takes.
        js.openInNewWindow("file:///sdcard/a.html");
        // A file URI opens the in-app browser with the URI as its data.
        Intent browser = nextStarted();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("file:///sdcard/a.html", browser.getDataString());
        Uri mail = Uri.parse("mailto:a@example.org");
        // Registers an app for viewing the mail URI, so that resolving it finds a target.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = mailApp.activityInfo.name = "org.example.Mail";
        shadowOf(_app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, mail), mailApp);
        js.openInNewWindow(mail.toString());
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(mail, external.getData());
        // The click is tracked with its target, the external app, and its source overlay.
        assertTrue(log("ANALYTICS"), log("ANALYTICS").contains("url click mailto:a@example.org to EXTERNAL_APP from WEBVIEW overlay map"));
        // An empty URL starts nothing.
        js.openInNewWindow("");
        // No app takes the tel scheme, so nothing starts and a message is logged instead.
        js.openInNewWindow("tel:123");
        assertNull(nextStarted());
        assertTrue(log("WEBVIEW").contains("No available activity for tel:123"));
    }

    @Test
    public void tapOnHiddenOverlayLoadsShowsAndTracksIt() throws Exception {
        openFeature();
        WebOverlayView overlay = find(WebOverlayView.class);
        DpsWebViewGestureListener listener = overlay.getGestureListener();
        // The overlay starts hidden and has loaded no page until it is tapped.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertNull(shadowOf(overlay).getLastLoadedUrl());

        // Touching down is consumed and tracks the overlay as started by the user, not
        // automatically.
        assertTrue(listener.onDown(null));
        assertTrue(log("ANALYTICS").contains("overlay map started (auto: false)"));
        // A confirmed tap shows the overlay and loads its page.
        assertTrue(listener.onSingleTapConfirmed(null));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://example.org/map", shadowOf(overlay).getLastLoadedUrl());
        // The load is tracked as a click opened in the web viewer.
        assertTrue(log("ANALYTICS").contains("url click https://example.org/map to IN_WEB_VIEWER from WEBVIEW overlay map"));
        // Once shown, the page takes the taps.
        assertFalse(listener.onSingleTapConfirmed(null));
    }
}
