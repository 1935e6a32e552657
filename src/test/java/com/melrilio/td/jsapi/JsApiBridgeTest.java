/*
 * Robolectric tests that drive the JavaScript API mediators the way a page would and read back
 * what they send. Each test sends a bridge-initialized event and then a ready event with an API
 * version through the mediator's out(). It then parses the JSON message array that the mediator
 * passed to the bridge's input in the last javascript: URL it loaded. The reading tests open
 * folios through FolioActivity and NavigationController, and the library tests switch
 * LibraryActivity to its page. Both check the initial service list, the narrower _update messages
 * that follow, and that destroying the activity stops updates. All tests fetch objects from the
 * application graph that the activities inject from, so changes made here reach the page under
 * test.
 */
package com.melrilio.td.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.Switch;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.Samples;
import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.content.HtmlAssetView;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.library.HtmlLibraryView;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.library.settings.SettingsActivity;
import com.melrilio.td.utils.Version;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.webview.WebContentTest;

import dagger.ObjectGraph;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** A page's side of the JavaScript API: sequences sent to a mediator's out() and what it loads back. */
@RunWith(RobolectricTestRunner.class)
public class JsApiBridgeTest {

    /**
     * The first event a page sends: it gives the dotted path of the bridge object, and sent()
     * expects the loaded script to walk that same path from window.
     */
    private static final String BRIDGE = "{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"adobeDPS.bridge\"}}";

    /**
     * The graph the activities use, so NavigationController, LibraryModel or TrackerService
     * fetched here are the instances that feed the mediators.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    /**
     * For example, ready("ReadingAPIReady", "1.2") gives
     * {"event":{"type":"ReadingAPIReady","version":"1.2","id":"page"}}; the mediator answers this
     * event with an _initialize call.
     */
    private static String ready(String type, String version) {
        return "{\"event\":{\"type\":\"" + type + "\",\"version\":\"" + version + "\",\"id\":\"page\"}}";
    }

    /**
     * The action text goes raw between the brackets, so one string may hold several
     * comma-separated action objects.
     */
    private static String actions(String type, String action) {
        return "{\"event\":{\"type\":\"" + type + "\",\"actions\":[" + action + "]}}";
    }

    /** The messages of the javascript: URL last loaded into the view, checked to go to method of the bridge. */
    private static JSONArray sent(WebView view, String method) throws Exception {
        // Only the last loaded URL is read, so each call sees the newest message; comparing it
        // with an earlier result shows that nothing was sent since.
        String url = shadowOf(view).getLastLoadedUrl();
        // The script the mediator must build: split the bridge path on dots, reduce from window
        // down to the bridge object, then call its input with the messages and the method name.
        String start = "javascript:(function(){var b=\"adobeDPS.bridge\".split('.').reduce(function(o,k){return o[k];},window);b.input(";
        String end = ",'" + method + "');})()";
        // The URL is the failure message, so a wrong method name or a changed script is visible in
        // the report.
        assertTrue(url, url.startsWith(start) && url.endsWith(end));
        // The text between prefix and suffix must be a JSON array; the JSONArray constructor
        // throws if it is not.
        return new JSONArray(url.substring(start.length(), url.length() - end.length()));
    }

    /**
     * The count is checked first, so a missing or extra message fails before any path is compared;
     * message i must then have the path paths[i], in order.
     */
    private static void assertPaths(JSONArray messages, String... paths) throws Exception {
        assertEquals(paths.length, messages.length());
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], messages.getJSONObject(i).getString("path"));
        }
    }

    @Test
    public void readingMediatorServesCurrentFolio() throws Exception {
        ActivityController<FolioActivity> spring = Robolectric.buildActivity(FolioActivity.class,
                new Intent().putExtra("folio_dir", new File(Samples.folios(), "spring").getPath())).setup();
        Activity activity = spring.get();
        // Moving to this article puts an HTML tile on screen, and its web view carries the reading
        // mediator.
        _graph.get(NavigationController.class).goToArticle(1, 0);
        View root = activity.getWindow().getDecorView();
        // The tile is added asynchronously, so the test polls the view tree until it appears.
        Samples.waitFor(() -> WebContentTest.find(root, HtmlAssetView.class) != null);
        HtmlAssetView html = WebContentTest.find(root, HtmlAssetView.class);
        // The mediator is the object registered on the tile's web view as the JavaScript interface
        // named readingApiMediator.
        JsApiMediator mediator = (JsApiMediator) shadowOf(html).getJavascriptInterface("readingApiMediator");

        // Bridge event first, ready second; only after the ready event does the mediator load the
        // _initialize call.
        mediator.out(BRIDGE);
        mediator.out(ready("ReadingAPIReady", "1.2"));
        JSONArray init = sent(html, "_initialize");
        // Seven services in a fixed order, with readingService at index 0 and transactionService
        // at index 1.
        assertPaths(init, "readingService", "transactionService", "dialogService", "deviceService",
                "configurationService", "analyticsService", "folioDataService");
        assertEquals("spring", init.getJSONObject(0).getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        // transactionService starts with an empty update object.
        assertEquals("{}", init.getJSONObject(1).getJSONObject("update").toString());

        // The current folio changes (its reading position), then another folio becomes current.
        _graph.get(NavigationController.class).goToArticle(1, 1);
        // A move within the same folio changes only its reading position, so the update path
        // narrows to readingService.currentFolio instead of the whole service.
        assertPaths(sent(html, "_update"), "readingService.currentFolio");
        // A second FolioActivity for winter makes that folio current, and the existing page is
        // sent a whole readingService update with the new id.
        Robolectric.buildActivity(FolioActivity.class,
                new Intent().putExtra("folio_dir", new File(Samples.folios(), "winter").getPath())).setup();
        JSONArray update = sent(html, "_update");
        assertPaths(update, "readingService");
        assertEquals("winter", update.getJSONObject(0).getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // The page is gone with its reader: it gets no more updates.
        spring.pause().stop().destroy();
        // After the spring activity is destroyed, a navigation change must not reach its page.
        _graph.get(NavigationController.class).goToArticle(0, 0);
        // The last loaded URL is still the winter update, which shows that no _update was loaded
        // after the destroy.
        assertEquals(update.toString(), sent(html, "_update").toString());
    }

    @Test
    public void readingServiceActiveAgainSendsEachChangeOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(FolioActivity.class,
                new Intent().putExtra("folio_dir", new File(Samples.folios(), "spring").getPath())).setup().get();
        NavigationController navigation = _graph.get(NavigationController.class);
        navigation.goToArticle(1, 0);
        View root = activity.getWindow().getDecorView();
        Samples.waitFor(() -> WebContentTest.find(root, HtmlAssetView.class) != null);
        ((JsApiMediator) shadowOf(WebContentTest.find(root, HtmlAssetView.class)).getJavascriptInterface("readingApiMediator"))
                .out("[" + BRIDGE + "," + ready("ReadingAPIReady", "1.2") + "]");
        // The reader leaves the page, then a page that counts what it is sent activates the service again.
        navigation.goToArticle(0, 0);
        // A one-element array, so the anonymous WebView below can increment the count.
        final int[] loads = {0};
        // A fresh mediator around a WebView whose loadUrl only counts, so every message sent to
        // this page adds one.
        JsApiMediator counted = new ReadingApiMediator(new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                loads[0]++;
            }
        });
        // Both events are sent in one JSON array, which the mediator handles like two separate
        // out() calls.
        counted.out("[" + BRIDGE + "," + ready("ReadingAPIReady", "1.2") + "]");
        navigation.goToArticle(1, 1);
        // One load is the _initialize call and one is the _update for goToArticle(1, 1), so the
        // change after reactivation reaches this page exactly once.
        assertEquals(2, loads[0]);
    }

    @Test
    public void libraryMediatorServesFolioMapAndSettings() throws Exception {
        // The folio folder is installed before the activity starts, so the first library load
        // finds it.
        Samples.install(new File(Samples.folios(), "spring"));
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = controller.get();
        LibraryModel library = _graph.get(LibraryModel.class);
        // The library loads in the background; the test waits for one folio before reading the
        // page.
        Samples.waitFor(() -> library.getFolios().size() == 1);
        WebView page = libraryPage(activity);
        JsApiMediator mediator = (JsApiMediator) shadowOf(page).getJavascriptInterface("libraryApiMediator");

        // Version 1.0 here, while mediatorIgnoresWhatItCannotServe uses 1.2 for the same ready
        // type.
        mediator.out("[" + BRIDGE + "," + ready("LibraryAPIReady", "1.0") + "]");
        JSONArray init = sent(page, "_initialize");
        // Eight services: libraryService is at index 1 and settingsService at index 7.
        assertPaths(init, "authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService");
        assertEquals("spring", init.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").getJSONObject(0).getString("id"));
        // settingsService nests an analytics update, and isEnabled starts true before the switch
        // is touched.
        assertTrue(init.getJSONObject(7).getJSONObject("update").getJSONObject("analytics")
                .getJSONObject("update").getBoolean("isEnabled"));

        // A folio added to the library folder.
        Samples.install(new File(Samples.folios(), "winter"));
        // The update runs on the BackgroundExecutor, so the message arrives later and has to be
        // polled for.
        _graph.get(OperationFactory.class).createLibraryUpdate().start(_graph.get(BackgroundExecutor.class));
        // Waits until the last loaded URL is an _update call, meaning the library change has
        // reached the page.
        Samples.waitFor(() -> shadowOf(page).getLastLoadedUrl().endsWith("'_update');})()"));
        JSONArray update = sent(page, "_update");
        assertPaths(update, "libraryService.folioMap");
        // The folio map update carries an add list with only the new folio instead of the whole
        // map.
        assertEquals("winter", update.getJSONObject(0).getJSONArray("add").getJSONObject(0).getString("id"));

        // The page opens the settings screen; its switch goes back to the page.
        mediator.out(actions("LibraryAPIActions",
                "{\"destination\":\"settingsService\",\"action\":\"call\",\"data\":{\"method\":\"displaySettingsDialog\"}}"));
        // displaySettingsDialog starts SettingsActivity for a result from the library activity.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is built from the started intent; its first content child is the
        // analytics switch.
        ViewGroup content = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findViewById(android.R.id.content);
        Switch analytics = (Switch) content.getChildAt(0);
        assertTrue(analytics.isChecked());
        // Turning the switch off disables the tracker and sends the page a
        // settingsService.analytics update with isEnabled false.
        analytics.performClick();
        assertFalse(_graph.get(TrackerService.class).getTrackerEnabled());
        update = sent(page, "_update");
        assertPaths(update, "settingsService.analytics");
        assertFalse(update.getJSONObject(0).getJSONObject("update").getBoolean("isEnabled"));

        // The page is gone with its activity: it gets no more updates.
        controller.pause().stop().destroy();
        // After the library activity is destroyed, toggling the switch again must load nothing
        // more into its page.
        analytics.performClick();
        assertEquals(update.toString(), sent(page, "_update").toString());
    }

    @Test
    public void mediatorIgnoresWhatItCannotServe() throws Exception {
        WebView page = libraryPage(Robolectric.setupActivity(LibraryActivity.class));
        JsApiMediator mediator = (JsApiMediator) shadowOf(page).getJavascriptInterface("libraryApiMediator");
        // Sends the two events separately and records the resulting _initialize URL, which every
        // check below compares against.
        mediator.out(BRIDGE);
        mediator.out(ready("LibraryAPIReady", "1.2"));
        String init = shadowOf(page).getLastLoadedUrl();

        // Four actions the mediator cannot serve: an unknown destination, an unknown action, a
        // call without data and a call to an unsupported method.
        mediator.out(actions("LibraryAPIActions", "{\"destination\":\"noService\",\"action\":\"call\"},"
                + "{\"destination\":\"settingsService\",\"action\":\"remove\"},"
                + "{\"destination\":\"settingsService\",\"action\":\"call\"},"
                + "{\"destination\":\"settingsService\",\"action\":\"call\",\"data\":{\"method\":\"other\"}}"));
        // Truncated JSON, which must be logged and skipped rather than thrown.
        mediator.out("{\"event\":");
        // None of the bad input loaded anything into the page.
        assertEquals(init, shadowOf(page).getLastLoadedUrl());
        // No activity was started either, unlike the valid displaySettingsDialog call.
        assertNull(shadowOf(MainApplication.getApplication()).getNextStartedActivity());
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JS_BRIDGE")) {
            log.append(item.msg).append('\n');
        }
        // The four log lines must appear as one contiguous block in this order; the log text is
        // the failure message.
        assertTrue(log.toString(), log.toString().contains("Unknown JS action: remove\n"
                + "Method not found on call action\n"
                + "Warning: the method received from javascript is not supported by native viewer\n"
                + "Can't parse JSON data from bridge: {\"event\":"));

        // A second ready event initializes again, with the same messages.
        page.loadUrl("about:blank");
        // The blank page replaced the last loaded URL, so an identical URL here proves that the
        // second ready event sent _initialize again.
        mediator.out(ready("LibraryAPIReady", "1.2"));
        assertEquals(init, shadowOf(page).getLastLoadedUrl());
    }

    /** Switches the library to its page through its action-bar item and returns the page's view. */
    private static WebView libraryPage(LibraryActivity activity) {
        // A PopupMenu only supplies a Menu object for the activity to fill with its action-bar
        // items.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.library_page_button));
        HtmlLibraryView page = WebContentTest.find(activity.getWindow().getDecorView(), HtmlLibraryView.class);
        // The library page loads its bundled index asset from the app's asset folder.
        assertEquals("file:///android_asset/library/index.html", shadowOf(page).getLastLoadedUrl());
        return page;
    }

    @Test
    public void versionOrdersByMajorThenMinor() {
        // Versions compare by major number and then minor number.
        assertTrue(Version.fromString("1.0").compareTo(Version.fromString("1.2")) < 0);
        assertTrue(Version.fromString("1.10").compareTo(new Version(2, 0)) < 0);
        // The minor parts compare as numbers, not text: 10 is more than 2, so 1.10 comes after
        // 1.2.
        assertTrue(Version.fromString("1.10").compareTo(Version.fromString("1.2")) > 0);
        // A version string without a minor part reads as minor 0.
        assertEquals(new Version(1, 0), Version.fromString("1"));
    }
}
