/*
 * Runs the app without a device. For a folio folder it builds FolioActivity one lifecycle step at
 * a time, waits for the tiles to show, and prints the folio's articles, its table of contents and
 * the article shown. For a folder of folios it installs each one and prints LibraryActivity's
 * rows. Both paths draw the window's decor view into a bitmap and save it as a PNG. Samples does
 * the installing and the looper waiting, and rotate matches the simulated orientation to the
 * activity's request.
 */
package com.melrilio.td;

import static com.melrilio.td.webview.WebContentTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.controller.FolioViewController;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.model.Article;
import com.melrilio.td.model.Folio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app in Robolectric: mvn test -Dtest=Start [-Dfolder=DIR]. A folder of folio folders is
 * copied into the library and LibraryActivity is shown; a folio folder (one holding Folio.xml) is
 * opened in FolioActivity. It prints what the screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String given = System.getProperty("folder", "");
        // getAbsoluteFile ties a relative -Dfolder to the working directory, so the folio_dir
        // extra carries a full path.
        File folder = given.isEmpty() ? Samples.folios() : new File(given).getAbsoluteFile();
        // Robolectric's native graphics must start on this thread before the app decodes off it.
        android.graphics.BitmapFactory.decodeFile(new File(Samples.folios(), "spring/cover/thumb.png").getPath());
        final Activity activity;
        // Only a Folio.xml directly inside picks the reader path; any other folder, including one
        // that does not exist, is treated as a library folder.
        if (new File(folder, "Folio.xml").isFile()) {
            // Only create runs here, so a folio that fails to load can be caught before the rest
            // of the lifecycle.
            ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class,
                    new Intent().putExtra("folio_dir", folder.getPath())).create();
            // As on a device: an activity that finishes in onCreate is not resumed, and the device
            // turns to the orientation the activity requests before it is resumed.
            if (!controller.get().isFinishing()) {
                rotate(controller);
                controller.start().postCreate(null).resume().visible();
                // An always-true condition idles the main looper once, which runs whatever was
                // posted during start-up.
                Samples.waitFor(() -> true);
            }
            activity = controller.get();
            // The view model comes from the application graph, so it reports the folio this
            // activity loaded; null means loading failed.
            Folio folio = MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).getCurrentFolio();
            if (folio == null || activity.isFinishing()) {
                System.out.println("The folio could not be opened.");
                return;
            }
            // Waits for the shown article's tiles to be ready (its progress indicator gone), then for their fade-in.
            final View progress = find(activity.getWindow().getDecorView(), ProgressBar.class);
            // The indicator is looked up once, and the wait also ends if the activity finishes
            // meanwhile, so a failed load does not have to time out.
            Samples.waitFor(() -> activity.isFinishing() || progress.getVisibility() == View.GONE);
            // waitFor runs only tasks that are due now; advancing the simulated clock by one
            // second lets delayed tasks run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Folio: " + folio.getMagazineTitle() + " (" + folio.getId() + ")");
            for (Article article : folio.getArticles()) {
                // An article whose manifest has not been parsed has null tiles and is printed as
                // not parsed.
                System.out.println("  article " + article.getId() + " \"" + article.getTitle() + "\": "
                        + (article.getTiles() == null ? "not parsed" : article.getTiles().size() + " tile(s)"));
            }
            ListView toc = find(activity.getWindow().getDecorView(), ListView.class);
            for (int i = 0; i < toc.getCount(); i++) {
                System.out.println("  table of contents: " + toc.getItemAtPosition(i));
            }
            // The controller of the shown article is a private field, so it is read by reflection;
            // renaming _folioViewController breaks this at run time, not at compile time.
            Field shown = FolioActivity.class.getDeclaredField("_folioViewController");
            shown.setAccessible(true);
            System.out.println(activity.isFinishing() ? "The folio was closed (see the log)."
                    : "Showing article " + ((FolioViewController) shown.get(activity)).getArticle().getId());
        } else {
            // listFiles returns null for a missing or unreadable folder, and the loop then
            // installs nothing.
            File[] folios = folder.listFiles(File::isDirectory);
            for (File folio : folios == null ? new File[0] : folios) {
                Samples.install(folio);
            }
            activity = Robolectric.setupActivity(LibraryActivity.class);
            final ListView list = (ListView) activity.findViewById(R.id.folio_list);
            // With nothing installed the list may never get a row, so in that case the wait ends
            // on the first pass.
            Samples.waitFor(() -> list.getAdapter().getCount() > 0 || folios == null || folios.length == 0);
            ListAdapter adapter = list.getAdapter();
            System.out.println("Library: " + adapter.getCount() + " folio(s)");
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built anew with no view to recycle, and its text is read from the
                // standard two-line item ids text1 and text2.
                View row = adapter.getView(i, null, list);
                System.out.println("  " + ((TextView) row.findViewById(android.R.id.text1)).getText()
                        + " | " + ((TextView) row.findViewById(android.R.id.text2)).getText());
            }
        }
        View root = activity.getWindow().getDecorView();
        // Setting up the activity lays out the decor view, which gives the bitmap its size; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which for mvn test is the module folder,
        // so the file lands in its target folder.
        File screenshot = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot);
    }

    /** Turns the device to the orientation the activity locks itself to, as Android does. */
    private static void rotate(ActivityController<FolioActivity> controller) {
        // Only the fixed and sensor forms of landscape and portrait count; any other request
        // leaves the configuration unchanged.
        int requested = controller.get().getRequestedOrientation();
        boolean landscape = requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        boolean portrait = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        int current = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        // Example: an activity that requests landscape on a portrait configuration gets the land
        // qualifier, and the controller then delivers the new configuration, as a device would.
        if (landscape && current != Configuration.ORIENTATION_LANDSCAPE || portrait && current != Configuration.ORIENTATION_PORTRAIT) {
            // The leading + adds the qualifier to the current ones instead of replacing them all.
            RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        }
    }
}
