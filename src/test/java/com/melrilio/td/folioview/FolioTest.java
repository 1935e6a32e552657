/*
 * Exercises FolioActivity end to end in Robolectric, using the bundled sample folios and small
 * folios written into a temporary folder. Each test opens the activity through a folio_dir or
 * folioId extra and drives it with keys, menu items, link URLs, gestures or broadcasts. It then
 * waits with Samples.waitFor until the tiles found in the view tree match. FolioViewModel,
 * NavigationController, LibraryModel and OperationFactory are fetched from the application's
 * graph, so the tests read the state the activity leaves there. Helpers write folio manifests,
 * list the images shown, build touch events and gather the messages logged under one tag.
 */
package com.melrilio.td.folioview;

import static com.melrilio.td.webview.WebContentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.Samples;
import com.melrilio.td.content.AssetView;
import com.melrilio.td.content.ContentFactory;
import com.melrilio.td.content.ContentReadyHandler;
import com.melrilio.td.content.CrossfadeView;
import com.melrilio.td.content.HtmlAssetView;
import com.melrilio.td.content.IContent;
import com.melrilio.td.content.delegates.ContentLifecycleDelegate;
import com.melrilio.td.content.delegates.IContentLifecycle.ReadyState;
import com.melrilio.td.foliomodel.HtmlAsset;
import com.melrilio.td.foliomodel.PdfAsset;
import com.melrilio.td.foliomodel.RasterAsset;
import com.melrilio.td.foliomodel.Tile;
import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.folioview.view.FolioDrawerLayout;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.operation.ArticleParse;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ModificationKey;
import com.melrilio.td.utils.concurrent.ThreadUtils;
import com.google.common.io.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.ObjectGraph;

/** Reading a folio in FolioActivity: its articles, navigation, HUD, table of contents and position. */
@RunWith(RobolectricTestRunner.class)
public class FolioTest {

    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    private final MainApplication _app = MainApplication.getApplication();
    /**
     * The tests read the activity's state through objects fetched from this graph, which relies on
     * the graph handing out the instances the activity also uses.
     */
    private final ObjectGraph _graph = _app.getApplicationGraph();
    private final FolioViewModel _viewModel = _graph.get(FolioViewModel.class);

    @Test
    public void readsFolioThroughTableOfContentsLinkAndBack() throws Exception {
        FolioActivity activity = open(new File(Samples.folios(), "spring")).get();
        Folio folio = _viewModel.getCurrentFolio();
        // Two asset views, thumb.png then cover.png, mark the cover article as the one shown.
        Samples.waitFor(() -> shown(activity).equals("[thumb.png, cover.png]"));

        // The menu key opens the table of contents, which lists both articles; choosing one shows it.
        FolioDrawerLayout layout = find(activity.getWindow().getDecorView(), FolioDrawerLayout.class);
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
        ListView toc = find(layout, ListView.class);
        assertEquals("[Cover, Feature]", Arrays.asList(toc.getItemAtPosition(0), toc.getItemAtPosition(1)).toString());
        // Position 1 is Feature; choosing it closes the drawer before the article's HTML view
        // appears.
        shadowOf(toc).performItemClick(1);
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        Samples.waitFor(() -> find(layout, HtmlAssetView.class) != null);
        assertEquals("[feature.png]", shown(activity));

        // The page's navto link saves the position; Back returns to it, then hides.
        // The activity fills a platform menu as the window's (Robolectric keeps no handle on that one).
        Menu menu = new PopupMenu(activity, layout).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        MenuItem back = menu.findItem(R.id.back_button);
        assertFalse(back.isVisible());
        HtmlAssetView page = find(layout, HtmlAssetView.class);
        // A true return means the app handled the navto link itself instead of letting the page
        // load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "navto://cover"));
        // Back becomes visible once the link has saved a position to return to.
        Samples.waitFor(() -> shown(activity).equals("[thumb.png, cover.png]") && back.isVisible());
        activity.onOptionsItemSelected(back);
        Samples.waitFor(() -> shown(activity).equals("[feature.png]"));
        assertFalse(back.isVisible());
        // Back restores the saved position: article 1, the Feature article, at offset 0.
        assertEquals(new ScrollPosition(1, 0), folio.getScrollPosition());
    }

    @Test
    public void tapTogglesHudWhichHidesItselfAndHomeGoesToLibrary() throws Exception {
        FolioActivity activity = open(new File(Samples.folios(), "winter")).get();
        assertFalse(activity.getActionBar().isShowing());
        // A tap near the corner is reported as handled and shows the action bar, which starts out
        // hidden.
        assertTrue(activity._gestureListener.onSingleTapConfirmed(touch(5, 5)));
        assertTrue(activity.getActionBar().isShowing());
        // Five simulated seconds are enough for the action bar to hide itself without further
        // input.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.getActionBar().isShowing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Home starts LibraryActivity and finishes this activity, rather than only going back.
        assertEquals(LibraryActivity.class.getName(), shadowOf(_app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingArticleFollowsBindingAndSavedPosition() throws Exception {
        // Right binding starts at the last article, and a finger moving right goes to the one read next.
        Samples.install(folio("orientation=\"both\" binding=\"right\"", raster("a"), raster("b")));
        Samples.install(new File(Samples.folios(), "spring"));
        // Opening the library makes it load the installed folios into LibraryModel, where the
        // folioId extra is looked up.
        Robolectric.setupActivity(LibraryActivity.class);
        LibraryModel library = _graph.get(LibraryModel.class);
        Samples.waitFor(() -> library.getFolios().containsKey("spring") && library.getFolios().containsKey("f"));
        Intent right = new Intent().putExtra("folioId", "f");
        ActivityController<FolioActivity> first = Robolectric.buildActivity(FolioActivity.class, right).setup();
        Samples.waitFor(() -> shown(first.get()).equals("[b.png]"));
        // onFling takes the start and end events and the velocities; here the finger moves from
        // x=100 to x=300 with positive x velocity.
        first.get()._gestureListener.onFling(touch(100, 300), touch(300, 300), 1000, 0);
        Samples.waitFor(() -> shown(first.get()).equals("[a.png]"));

        // Article 0 is not the beginning: the folio reopens there, and a finger moving left goes
        // back from it. A goto link to the folio shown moves within it.
        first.pause().stop().destroy();
        FolioActivity again = Robolectric.buildActivity(FolioActivity.class, right).setup().get();
        Samples.waitFor(() -> shown(again).equals("[a.png]"));
        again._gestureListener.onFling(touch(300, 300), touch(100, 300), -1000, 0);
        Samples.waitFor(() -> shown(again).equals("[b.png]"));
        // The goto URI names folio f and article a0.
        _graph.get(NavigationController.class).handleGoToUri(Uri.parse("goto://f/a0"));
        Samples.waitFor(() -> shown(again).equals("[a.png]"));
        assertNull(shadowOf(_app).getNextStartedActivity());

        // Leaving a library folio persists the article it shows, and it opens there again.
        Intent byId = new Intent().putExtra("folioId", "spring");
        ActivityController<FolioActivity> reading = Robolectric.buildActivity(FolioActivity.class, byId).setup();
        Samples.waitFor(() -> shown(reading.get()).equals("[thumb.png, cover.png]"));
        // Moving to article 1 at offset 0 before teardown gives destroy a position to persist.
        _graph.get(NavigationController.class).goToArticle(1, 0);
        reading.pause().stop().destroy();
        // Each pass drops spring from the model and reruns the library update on this thread
        // (Runnable::run as the executor), so the position is reread from storage; the pass
        // repeats until destroy's write shows.
        Samples.waitFor(() -> {
            library.getFolios().remove("spring");
            _graph.get(OperationFactory.class).createLibraryUpdate().start(Runnable::run);
            return library.getFolios().get("spring").getScrollPosition().equals(new ScrollPosition(1, 0));
        });
        FolioActivity reopened = Robolectric.buildActivity(FolioActivity.class, byId).setup().get();
        Samples.waitFor(() -> shown(reopened).equals("[feature.png]"));
    }

    @Test
    public void navtoLinkScrollsToTileOfAnotherArticleOnceLaidOut() throws Exception {
        // The first article holds one HTML tile; the second holds three raster tiles sharing one
        // image, so the link's target tile has another tile above it.
        String page = "<article><tile><html src=\"page.html\"/></tile></article>";
        String tiles = "<article><tile><raster src=\"p.png\"/></tile><tile><raster src=\"p.png\"/></tile><tile><raster src=\"p.png\"/></tile></article>";
        File dir = folio("orientation=\"both\"", page, tiles);
        // The raster tiles need a real image file to show; the winter sample's intro picture is
        // copied in as p.png.
        Files.copy(new File(Samples.folios(), "winter/intro/intro.png"), new File(dir, "a1/p.png"));
        FolioActivity activity = open(dir).get();
        Samples.waitFor(() -> find(activity.getWindow().getDecorView(), HtmlAssetView.class) != null);
        HtmlAssetView html = find(activity.getWindow().getDecorView(), HtmlAssetView.class);
        assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, "navto://a1#1"));
        ScrollView scroll = find(activity.getWindow().getDecorView(), ScrollView.class);
        // The scroll happens only after layout, so the test waits for a nonzero offset, then
        // checks that it equals the top of the second child of the scroll content.
        Samples.waitFor(() -> scroll.getScrollY() > 0);
        assertEquals(((ViewGroup) scroll.getChildAt(0)).getChildAt(1).getTop(), scroll.getScrollY());
    }

    @Test
    public void folioThatCannotLoadCloses() throws Exception {
        // Finishing in onCreate, the activity is not resumed.
        assertTrue(Robolectric.buildActivity(FolioActivity.class).create().get().isFinishing());
        assertTrue(create(_temp.newFolder()).isFinishing());
        assertTrue(create(folio("", raster("a"))).isFinishing());
        // Idling the looper lets any toast posted during create be counted before the latest one
        // is read.
        Samples.waitFor(() -> true);
        assertEquals(_app.getString(R.string.cannot_display_media_in_orientation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageGoneClosesFolio() throws Exception {
        FolioActivity activity = open(new File(Samples.folios(), "winter")).get();
        Intent unmounted = new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard"));
        // While the current folio has no volume id, the unmount broadcast leaves the activity
        // open.
        _app.sendBroadcast(unmounted);
        Samples.waitFor(() -> true);
        assertFalse(activity.isFinishing());
        // Tagging the folio with volume sdcard, the last segment of the broadcast's path, makes
        // the same broadcast close it.
        _viewModel.getCurrentFolio().setVolumeId(new ModificationKey(), "sdcard");
        _app.sendBroadcast(unmounted);
        Samples.waitFor(activity::isFinishing);
    }

    @Test
    public void orientationChangeRecreatesFolioView() throws Exception {
        ActivityController<FolioActivity> controller = open(new File(Samples.folios(), "winter"));
        FolioActivity first = controller.get();
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        // Adding the land qualifier and delivering the new configuration leads to a new activity
        // instance, which the wait detects.
        controller.configurationChange(_app.getResources().getConfiguration());
        Samples.waitFor(() -> controller.get() != first);
        assertEquals(com.melrilio.td.model.Orientation.LANDSCAPE, _viewModel.getCurrentOrientation());
    }

    @Test
    public void failedArticleParseLogsItsEventAndCloses() throws Exception {
        // Article a0's manifest is cut off after <tile>, and a1 gets no folder (null), so one
        // article fails on XML and the other on a missing file.
        File dir = folio("orientation=\"both\"", "<article><tile>", null);
        FolioActivity activity = open(dir).get();
        Folio folio = _viewModel.getCurrentFolio();
        Samples.waitFor(activity::isFinishing);
        assertEquals(_app.getString(R.string.cannot_display_media_in_orientation), ShadowToast.getTextOfLatestToast());
        // The logged event names the error type, the folio id f and the article id a0.
        assertTrue(log().contains("clientEvent=VIEWER_ARTICLE_ERROR errorType=XML_PARSE reason=CANNOT_LOAD_ARTICLE issueId=f articleId=a0"));

        // Running the parse of a1 through Runnable::run makes it synchronous, so its throwable is
        // set when start returns.
        ArticleParse parse = _graph.get(OperationFactory.class).createArticleParse(folio.getArticles().get(1), false);
        parse.start(Runnable::run);
        assertTrue(parse.getThrowable() instanceof FileNotFoundException);
        assertTrue(log().contains("clientEvent=VIEWER_ARTICLE_ERROR errorType=MISSING_DATA reason=CANNOT_LOAD_ARTICLE issueId=f articleId=a1"));
        // The failed parse leaves the article's tiles null.
        assertNull(folio.getArticles().get(1).getTiles());
    }

    @Test
    public void contentForEachAssetType() throws Exception {
        Activity activity = open(new File(Samples.folios(), "spring")).get();
        Folio folio = _viewModel.getCurrentFolio();
        ContentFactory factory = _graph.get(ContentFactory.class);
        // One URI serves every asset, since the test only counts the views the factory builds.
        Uri uri = Uri.fromFile(new File("x.png"));
        Tile raster = new Tile();
        raster.content = new RasterAsset(uri);
        raster.browseThumbnail = new RasterAsset(uri);
        Tile pdf = new Tile();
        pdf.content = new PdfAsset(uri, 0);
        Tile html = new Tile();
        html.content = new HtmlAsset(uri);
        // A raster tile with a browse thumbnail yields a group of two children.
        assertEquals(2, ((ViewGroup) factory.contentForTile(folio.getArticles().get(0), raster, activity)).getChildCount());
        // A PDF tile has no background without a thumbnail: its page and its viewport layer.
        assertEquals(2, ((CrossfadeView) factory.contentForTile(folio.getArticles().get(0), pdf, activity)).getChildCount());
        assertTrue(factory.contentForTile(folio.getArticles().get(0), html, activity) instanceof HtmlAssetView);
        // A null tile, or a tile with no content, gets no view.
        assertNull(factory.contentForTile(folio.getArticles().get(0), null, activity));
        assertNull(factory.contentForTile(folio.getArticles().get(0), new Tile(), activity));
    }

    @Test
    public void readyHandlerShowsWhenAllAreReadyHidesOnFallbackAndStopsWhenDisabled() {
        SignalFactory signals = _graph.get(SignalFactory.class);
        class Content implements IContent {
            /**
             * Each Content owns a lifecycle delegate whose ready state the handler follows through
             * the signal factory.
             */
            final ContentLifecycleDelegate delegate = new ContentLifecycleDelegate(this, signals);

            @Override
            public ContentLifecycleDelegate getLifecycleDelegate() {
                return delegate;
            }
        }
        Content a = new Content();
        Content b = new Content();
        // Only a starts ready, so the handler, which needs every content at READY_TO_DISPLAY, has
        // nothing to show yet.
        a.delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
        List<String> calls = new ArrayList<>();
        ContentReadyHandler handler = new ContentReadyHandler("key", Arrays.asList(a, b), new ContentReadyHandler.ContentReadyListener() {
            @Override
            public void onShowContent(Object key) {
                calls.add("show " + key);
            }

            @Override
            public void onHideContent(Object key) {
                calls.add("hide " + key);
            }
        }, ReadyState.READY_TO_DISPLAY, _graph.get(ThreadUtils.class));
        assertEquals("[]", calls.toString());
        b.delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
        // b becoming ready completes the set and triggers a show; a falling back to LOADING then
        // triggers a hide.
        a.delegate.setReadyState(ReadyState.LOADING);
        assertEquals("[show key, hide key]", calls.toString());
        // While the handler is disabled, state changes do not call the listener; re-enabling it
        // with both ready shows the content at once.
        handler.setEnabled(false);
        a.delegate.setReadyState(ReadyState.READY_TO_DISPLAY);
        assertEquals(2, calls.size());
        handler.setEnabled(true);
        assertEquals("[show key, hide key, show key]", calls.toString());
    }

    private static FolioActivity create(File dir) {
        // create() alone stops before start and resume, for folios that are expected to finish
        // while being created.
        return Robolectric.buildActivity(FolioActivity.class, new Intent().putExtra("folio_dir", dir.getPath())).create().get();
    }

    private ActivityController<FolioActivity> open(File dir) {
        // setup() runs the whole lifecycle up to visible.
        return Robolectric.buildActivity(FolioActivity.class, new Intent().putExtra("folio_dir", dir.getPath())).setup();
    }

    /** Writes a folio folder of articles a0, a1, ... with the given manifests (null: no article folder). */
    private File folio(String attributes, String... articles) throws Exception {
        File dir = _temp.newFolder();
        // Example: folio("x", m, null) writes <folio id="f" x><article id="a0"/><article
        // id="a1"/></folio>, and only a0/Folio.xml holding m.
        StringBuilder xml = new StringBuilder("<folio id=\"f\" " + attributes + ">");
        for (int i = 0; i < articles.length; i++) {
            xml.append("<article id=\"a").append(i).append("\"/>");
            if (articles[i] != null) {
                write(new File(dir, "a" + i + "/Folio.xml"), articles[i]);
            }
        }
        write(new File(dir, "Folio.xml"), xml.append("</folio>").toString());
        return dir;
    }

    private static String raster(String name) {
        return "<article><tile><raster src=\"" + name + ".png\"/></tile></article>";
    }

    private static void write(File file, String text) throws Exception {
        // Article folders are created on demand; the sink writes the text as UTF-8 and replaces
        // any existing file.
        file.getParentFile().mkdirs();
        Files.asCharSink(file, StandardCharsets.UTF_8).write(text);
    }

    /** The image files of the tiles shown, in view order. */
    private static String shown(Activity activity) {
        List<String> names = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), names);
        return names.toString();
    }

    private static void collect(View view, List<String> names) {
        if (view instanceof AssetView) {
            names.add(((AssetView) view).getAsset().uri.getLastPathSegment());
        }
        // Children are visited depth-first in index order, so the list follows view order; a view
        // that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), names);
        }
    }

    private static MotionEvent touch(float x, float y) {
        // This is a down event at the given point with equal down and event times; the tests pass
        // it both as a tap and as the ends of a fling.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        // Only messages under the LOGGING tag are gathered, one per line, so the tests can search
        // them for an event's text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOGGING")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
