/*
 * Robolectric tests of the library: the list screen and its filter, the sorting and visibility
 * rules of LibraryViewModel, and folio state persisted and read back by LibraryUpdate. They also
 * cover sign-out and the rules for starting an operation. Folios are either installed from the
 * samples and read by an update, or built with folio() and put straight into LibraryModel's map.
 * displayed() sets a filter, recomputes the displayable list at once and prints the folio ids.
 * Folio setters take the ModificationKey created here.
 */
package com.melrilio.td.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.Samples;
import com.melrilio.td.configuration.SettingsService;
import com.melrilio.td.foliomodel.SupportedOrientations;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.model.LibraryViewModel;
import com.melrilio.td.library.operation.LibraryUpdate;
import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.library.operation.OperationManager;
import com.melrilio.td.library.operation.SignOut;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.persistence.ApplicationOpenHelper;
import com.melrilio.td.utils.ModificationKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final LibraryModel _model = _graph.get(LibraryModel.class);
    private final LibraryViewModel _viewModel = _graph.get(LibraryViewModel.class);
    private final OperationFactory _factory = _graph.get(OperationFactory.class);
    private final ModificationKey _key = new ModificationKey();

    @Test
    public void listsLibraryFiltersAndOpensTappedFolio() throws Exception {
        // Installs both sample folios and opens the library list.
        ListView list = startLibrary("winter", "spring");
        Samples.waitFor(() -> list.getCount() == 2);
        // Each row reads title, a space, then folio number, and the rows are sorted with Spring
        // before Winter.
        assertEquals("Spring 3, Winter 1", rows(list));
        ((EditText) list.getRootView().findViewById(R.id.filter)).setText("WIN");
        // The filter is case-insensitive and applied asynchronously, so the test polls for the
        // narrowed row.
        Samples.waitFor(() -> rows(list).equals("Winter 1"));
        // Tapping the row starts FolioActivity with the folio id as an extra.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(MainApplication.getApplication()).getNextStartedActivity();
        assertEquals("winter", intent.getStringExtra("folioId"));
        FolioActivity folio = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        assertFalse(folio.isFinishing());
        // The opened folio is the very instance held by the library model.
        assertSame(_model.getFolios().get("winter"), _graph.get(FolioViewModel.class).getCurrentFolio());
    }

    @Test
    public void sortsAndFilters() {
        put(folio("e", "Beta", "2", "2026-01-10", false), folio("a", "Zed", "9", null, false),
                folio("c", "Alpha", "5", "2026-01-10", false), folio("b", "Spring", "1", "2026-03-01", false),
                folio("f", "Beta", "2", "2026-01-10", true), folio("d", "beta", "1", "2026-01-10", false));
        // a, with no date, comes first and b, with the latest date, next; the four sharing a date
        // go by title ignoring case (Alpha, then beta and Beta), then number (d's 1 before 2); f
        // and e, equal except for the stage flag and id, end with f before e.
        assertEquals("[a, b, c, d, f, e]", displayed(null));
        // Titles match ignoring case, so BET keeps d, f and e and keeps their sorted order.
        assertEquals("[d, f, e]", displayed("BET"));
        // The folio number is searched: only b and d have number 1.
        assertEquals("[b, d]", displayed("1"));
        // The product id is searched too: only c's id contains example.c.
        assertEquals("[c]", displayed("example.c"));
    }

    @Test
    public void hidesUnavailableFoliosAndContentViewerShowsOnlyFreeOrViewable() throws Exception {
        // Not free and without price or entitlement, but made viewable.
        Folio viewable = folio("v", null, null, null, false, false, null, null);
        viewable.setViewable(_key, true);
        Folio busy = folio("o", null, null, null, false, false, null, null);
        // An archive is set as the folio's state-changing operation without being started.
        busy.setCurrentStateChangingOperation(_key, _factory.createFolioArchive(busy));
        // n has empty price and entitlement and is neither free, viewable nor busy, which is why
        // it alone is hidden.
        put(folio("n", null, null, null, false, false, "", ""), viewable, busy,
                folio("f", null, null, null, false, true, null, null),
                folio("p", null, null, null, false, false, "1.99", null),
                folio("e", null, null, null, false, false, null, "paid"));
        assertEquals("[e, f, o, p, v]", displayed(null));
        java.lang.reflect.Field settings = LibraryViewModel.class.getDeclaredField("_settingsService");
        settings.setAccessible(true);
        // The view model's settings service is swapped by reflection for one that reports
        // content-viewer mode.
        settings.set(_viewModel, new SettingsService(MainApplication.getApplication().getResources()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        });
        // In content-viewer mode only the free folio f and the viewable folio v remain.
        assertEquals("[f, v]", displayed(null));
    }

    @Test
    public void malformedFolioIsLeftOutAndOnlySuccessRefreshes() throws Exception {
        ListView list = startLibrary("spring");
        Samples.waitFor(() -> list.getCount() == 1);
        Samples.install(new File(Samples.folios(), "winter"));
        // A folder whose Folio.xml is cut short and cannot be parsed.
        File bad = new File(Samples.libraryDir(), "bad");
        bad.mkdirs();
        Files.write(new File(bad, "Folio.xml").toPath(), "<folio id=".getBytes());
        // extra exists only in the model and has no folder on disk.
        put(folio("extra", "Extra", "1", null, false));
        // The saved states cannot be read, so the update fails.
        SQLiteDatabase database = _graph.get(ApplicationOpenHelper.class).getWritableDatabase();
        // Renaming the table makes reading saved states fail inside the next update.
        database.execSQL("ALTER TABLE folio_state RENAME TO kept");
        LibraryUpdate update = _factory.createLibraryUpdate();
        update.start(Runnable::run);
        // The failed update keeps the SQLException as its throwable instead of throwing it.
        assertTrue(update.getThrowable() instanceof SQLException);
        // The model is untouched by the failed update: winter was not added and extra was not
        // dropped.
        assertEquals("[extra, spring]", new TreeSet<>(_model.getFolios().keySet()).toString());
        // Sleeps, then polls once, so any refresh the failure might post has had its chance to
        // run.
        Thread.sleep(200);
        Samples.waitFor(() -> true);
        // The list still shows only spring: a failed update does not refresh it.
        assertEquals("Spring 3", rows(list));
        database.execSQL("ALTER TABLE kept RENAME TO folio_state");
        _factory.createLibraryUpdate().start(Runnable::run);
        // Once the table is back, an update succeeds and the list shows Spring and Winter; neither
        // the malformed folder nor the model-only extra appears.
        Samples.waitFor(() -> rows(list).equals("Spring 3, Winter 1"));
    }

    @Test
    public void savedStateIsRestoredAndSignOutDropsUnobtainableFolios() throws Exception {
        ListView list = startLibrary("winter", "spring");
        Samples.waitFor(() -> list.getCount() == 2);
        Folio winter = _model.getFolios().get("winter");
        winter.setEntitlementType(_key, "paid");
        winter.setViewable(_key, false);
        winter.setScrollPosition(_key, new ScrollPosition(0, 2));
        // Saves the changed state so that reread() can load it back.
        winter.persist();
        Folio restored = reread("winter");
        assertFalse(restored.isViewable());
        assertEquals("paid", restored.getEntitlementType());
        assertEquals(new ScrollPosition(0, 2), restored.getScrollPosition());
        // Waits until the view model lists the re-read instance before signing out.
        Samples.waitFor(() -> _viewModel.getDisplayableFolios().contains(restored));
        Activity activity = (Activity) list.getContext();
        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        // Signing out through the menu item runs the sign-out operation from the activity.
        activity.onOptionsItemSelected(menu.findItem(R.id.sign_out_button));
        // winter, paid and not viewable, is no longer obtainable after sign-out and drops out of
        // the list.
        Samples.waitFor(() -> rows(list).equals("Spring 3"));
        // Sign-out also clears the saved entitlement, as a fresh read shows.
        assertNull(reread("winter").getEntitlementType());
    }

    @Test
    public void startDispatchesStateChangeAtOnceAndSecondStartFails() throws Exception {
        List<String> changes = new ArrayList<>();
        // Collects the property name of every change in every batch the model signals.
        _model.getChangedSignal().add(list -> list.forEach(change -> changes.add(change.getPropertyName())));
        SignOut signOut = _factory.createSignOut();
        // An executor that drops the work, so the operation counts as started but never runs.
        signOut.start(work -> { });
        // Starting alone sends the state-change event synchronously, before any work is done.
        assertEquals("[currentStateChangingOperation]", changes.toString());
        assertSame(signOut, _model.getCurrentStateChangingOperation());
        // A started operation is listed as current even though its work never ran.
        assertTrue(_graph.get(OperationManager.class).getCurrentOperations().contains(signOut));
        // A second start throws even with a working executor.
        assertThrows(Operation.DoubleStartException.class, () -> signOut.start(Runnable::run));
    }

    private ListView startLibrary(String... folios) throws Exception {
        for (String folio : folios) {
            Samples.install(new File(Samples.folios(), folio));
        }
        // Folios are installed before the activity starts, and its first library load reads them.
        return Robolectric.setupActivity(LibraryActivity.class).findViewById(R.id.folio_list);
    }

    /** Drops the folio from the model and reads it back with a LibraryUpdate. */
    private Folio reread(String id) throws Exception {
        // Removing the folio first forces the update to build a new instance from disk and saved
        // state.
        _model.getFolios().remove(id);
        _factory.createLibraryUpdate().start(Runnable::run);
        return _model.getFolios().get(id);
    }

    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built straight from the adapter, so the text comes from the adapter
            // and not from what happens to be on screen.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        // For example, two rows give "Spring 3, Winter 1".
        return String.join(", ", rows);
    }

    private String displayed(String constraint) {
        _viewModel.setFilterConstraint(constraint);
        // The recompute is synchronous here, unlike the list screen's filter.
        _viewModel.updateDisplayableFolios();
        // The list's text shows the folio ids, as in "[a, b]".
        return _viewModel.getDisplayableFolios().toString();
    }

    private void put(Folio... folios) {
        for (Folio folio : folios) {
            _model.getFolios().put(folio.getId(), folio);
        }
    }

    private static Folio folio(String id, String title, String number, String date, boolean stage) {
        // The short form builds a free folio with no price and no entitlement.
        return folio(id, title, number, date, stage, true, null, null);
    }

    private static Folio folio(String id, String title, String number, String date, boolean stage, boolean free,
            String price, String entitlement) {
        // A null title falls back to the id, the product id is com.example. followed by the id,
        // and the date string is parsed as year-month-day.
        return new Folio(id, title == null ? id : title, number, "com.example." + id,
                date == null ? null : java.sql.Date.valueOf(date), price, entitlement, free, stage, false,
                SupportedOrientations.BOTH, null);
    }
}
