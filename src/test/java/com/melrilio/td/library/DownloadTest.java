/*
 * Robolectric tests of folio archiving and download run as operations from the OperationFactory.
 * The OperationManager's live list of current operations is the completion signal: await() polls
 * until an operation has left it. record() subscribes to that list's add signal to log the order
 * in which operations start. Downloads are queued with monitor() on the DownloadManager, which is
 * read by reflection from a FolioArchive. Sample folio folders are zipped into temporary files and
 * passed as file URIs.
 */
package com.melrilio.td.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.melrilio.td.LibraryActivity;
import com.melrilio.td.MainApplication;
import com.melrilio.td.R;
import com.melrilio.td.Samples;
import com.melrilio.td.folioview.FolioActivity;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.library.operation.DownloadManager;
import com.melrilio.td.library.operation.FolioArchive;
import com.melrilio.td.library.operation.FolioDownload;
import com.melrilio.td.library.operation.FolioDownloadProgress;
import com.melrilio.td.library.operation.Operation;
import com.melrilio.td.library.operation.OperationFactory;
import com.melrilio.td.library.operation.OperationManager;
import com.melrilio.td.model.Folio;
import com.melrilio.td.signal.collection.SignalingArrayList;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final OperationFactory _factory = _graph.get(OperationFactory.class);
    private final LibraryModel _model = _graph.get(LibraryModel.class);
    /**
     * The manager's live list: an operation appears here while it runs and leaves it when done.
     */
    private final SignalingArrayList<Operation<?>> _operations = _graph.get(OperationManager.class).getCurrentOperations();
    /**
     * A copy-on-write list, because add signals may arrive on background threads while the test
     * reads.
     */
    private final List<Operation<?>> _started = new CopyOnWriteArrayList<>();

    @Test
    public void archivedFolioIsDownloadedBackAndOpens() throws Exception {
        File folder = Samples.install(new File(Samples.folios(), "spring"));
        ListView list = Robolectric.setupActivity(LibraryActivity.class).findViewById(R.id.folio_list);
        Samples.waitFor(() -> list.getCount() == 1);
        // Recording starts before the archive, so both the archive and the download must appear in
        // _started.
        record();
        FolioArchive archive = _factory.createFolioArchive(_model.getFolios().get("spring"));
        archive.start(_graph.get(BackgroundExecutor.class));
        await(archive);
        // Archiving leaves only the descriptor file in the folio folder.
        assertEquals("[Folio.xml]", List.of(folder.list()).toString());
        _model.getFolios().remove("spring");
        // Runnable::run runs the update on this thread, so the folio has been re-read from disk by
        // the next line.
        _factory.createLibraryUpdate().start(Runnable::run);
        Folio spring = _model.getFolios().get("spring");
        assertFalse(spring.isViewable() || spring.isInstalled());
        Intent open = new Intent().putExtra("folioId", "spring");
        // Opening a folio by id that is neither viewable nor installed makes FolioActivity finish
        // at once.
        assertTrue(Robolectric.buildActivity(FolioActivity.class, open).create().get().isFinishing());
        FolioDownload download = _factory.createFolioDownload(spring, zip("spring"));
        downloads().monitor(download);
        await(download);
        assertTrue(_started.containsAll(List.of(archive, download)));
        assertTrue(spring.isViewable() && spring.isInstalled());
        // The same intent now opens the folio, and it becomes the current one in the view model.
        assertFalse(Robolectric.buildActivity(FolioActivity.class, open).setup().get().isFinishing());
        assertSame(spring, _graph.get(FolioViewModel.class).getCurrentFolio());
    }

    @Test
    public void monitoredDownloadsRunOneAtATimeNewestFirstAndClearingCancelsWaiting() throws Exception {
        Folio spring = library("spring");
        record();
        List<FolioDownload> all = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            all.add(_factory.createFolioDownload(spring, zip("spring")));
        }
        CountDownLatch lastDone = new CountDownLatch(1);
        // All queueing happens inside one block synchronized on the manager. Trace: 0 is the top,
        // 1 and 2 wait and are cancelled by clearDownloadQueueExceptTop, then 3 and 4 wait; newest
        // first runs 4 before 3, so 3's work-done signal marks the end.
        synchronized (downloads()) {
            downloads().monitor(all.get(0));
            downloads().monitor(all.get(1));
            downloads().monitor(all.get(2));
            downloads().clearDownloadQueueExceptTop();
            downloads().monitor(all.get(3));
            downloads().monitor(all.get(4));
            all.get(3).getWorkDoneSignal().addOnce(operation -> lastDone.countDown());
        }
        assertTrue(lastDone.await(10, TimeUnit.SECONDS));
        // The start order shows one download at a time with the newest waiting download first: 0,
        // then 4, then 3.
        assertEquals(List.of(all.get(0), all.get(4), all.get(3)), _started);
        // Downloads that were waiting when the queue was cleared are cancelled and never started.
        assertTrue(all.get(1).isCancelled() && all.get(2).isCancelled());
    }

    @Test
    public void archivingDropsWaitingDownloadAndProgressIsReported() throws Exception {
        Folio spring = library("spring");
        Folio winter = library("winter");
        Uri zip = zip("winter");
        FolioDownload running = _factory.createFolioDownload(winter, zip);
        FolioDownload waiting = _factory.createFolioDownload(spring, zip("spring"));
        // winter is queued first and so is the top download; archiving spring then runs inline
        // while spring's download is still waiting.
        synchronized (downloads()) {
            downloads().monitor(running);
            downloads().monitor(waiting);
            _factory.createFolioArchive(spring).start(Runnable::run);
        }
        await(running);
        // Archiving a folio cancels its waiting download, which never got any progress object.
        assertTrue(waiting.isCancelled());
        assertNull(waiting.getProgress());
        assertFalse(spring.isViewable());
        FolioDownloadProgress progress = running.getProgress();
        long size = new File(zip.getPath()).length();
        // Total and downloaded bytes both equal the zip size, validated bytes stay 0, and
        // extracted bytes equal the summed sizes of the sample folder's files.
        assertEquals(List.of(size, size, 0L, sizes(new File(Samples.folios(), "winter"))), List.of(
                progress.getTotalBytes(), progress.getBytesDownloaded(), progress.getBytesValidated(), progress.getBytesExtracted()));
    }

    @Test
    public void downloadFromMissingSourceFails() throws Exception {
        Folio spring = library("spring");
        // Archiving first leaves the folder with only the descriptor file, so a failed download
        // can be checked for leaving it unchanged.
        _factory.createFolioArchive(spring).start(Runnable::run);
        FolioDownload download = _factory.createFolioDownload(spring, Uri.fromFile(new File(Samples.libraryDir(), "none.zip")));
        downloads().monitor(download);
        await(download);
        // The missing zip fails the download with a FileNotFoundException, kept as the operation's
        // throwable.
        assertTrue(download.getThrowable() instanceof FileNotFoundException);
        assertFalse(spring.isViewable());
        assertEquals("[Folio.xml]", List.of(new File(spring.getRoot().getPath()).list()).toString());
    }

    /** The module's DownloadManager, as injected into a FolioArchive. */
    private DownloadManager downloads() throws Exception {
        Field field = FolioArchive.class.getDeclaredField("_downloadManager");
        field.setAccessible(true);
        // The archive is created with a null folio only to read its injected field and is never
        // started.
        return (DownloadManager) field.get(_factory.createFolioArchive(null));
    }

    private Folio library(String id) throws Exception {
        Samples.install(new File(Samples.folios(), id));
        // The update runs inline, so the installed folio is already in the model when it is
        // returned.
        _factory.createLibraryUpdate().start(Runnable::run);
        return _model.getFolios().get(id);
    }

    private void record() {
        // Each add signal delivers the added operations as a collection, and all of them are
        // appended in order.
        _operations.getAddSignal().add(_started::addAll);
    }

    private void await(Operation<?> operation) throws Exception {
        // Polls until the operation has left the current operations, which is how a finished or
        // failed operation is recognised.
        Samples.waitFor(() -> !_operations.contains(operation));
    }

    /** A zip of the sample folio folder. */
    private static Uri zip(String id) throws Exception {
        Path folder = new File(Samples.folios(), id).toPath();
        // A new temporary file for each call, so several downloads of the same folio each get
        // their own zip.
        File zip = File.createTempFile(id, ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)); Stream<Path> paths = Files.walk(folder)) {
            // Only regular files become entries; folders are implied by the entry names.
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                // Names are relative to the folio folder and use forward slashes even where the
                // platform separator is a backslash.
                out.putNextEntry(new ZipEntry(folder.relativize(path).toString().replace('\\', '/')));
                Files.copy(path, out);
            }
        }
        return Uri.fromFile(zip);
    }

    private static long sizes(File folder) throws Exception {
        try (Stream<Path> paths = Files.walk(folder.toPath())) {
            // The sum of all regular file lengths under the folder, which is the extracted size
            // expected in the progress check.
            return paths.filter(Files::isRegularFile).mapToLong(path -> path.toFile().length()).sum();
        }
    }
}
