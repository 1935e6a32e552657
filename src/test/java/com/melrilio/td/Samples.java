/*
 * Holds helpers shared by the tests and Start: they find the bundled sample folios, copy a folio
 * tree into the app's library folder, and pump the main looper until a condition holds. Tests
 * install folios before opening LibraryActivity so that the library finds them, and use waitFor to
 * let posted work finish.
 */
package com.melrilio.td;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrilio.td.utils.StorageLocation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/** Sample folios and waiting for the app's background work, for the tests and the start example. */
public final class Samples {

    private Samples() {
    }

    /** The folder of sample folio folders kept under src/test/resources. */
    public static File folios() throws Exception {
        // new File(URI) accepts only file: URIs, so this needs the resources to be plain files on
        // disk.
        return new File(Samples.class.getResource("/folios").toURI());
    }

    /** The app's library folder. */
    public static File libraryDir() {
        return new StorageLocation(MainApplication.getApplication().getFilesDir()).getLibraryDir();
    }

    /** Copies the folio folder into the library folder and returns the copy. */
    public static File install(File folio) throws IOException {
        Path target = libraryDir().toPath().resolve(folio.getName());
        // Files.walk yields the folio itself first and parents before their children, so each
        // directory exists before files are copied into it; try closes the stream.
        try (Stream<Path> paths = Files.walk(folio.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Relativizing then resolving by string maps, for example, spring/cover/thumb.png
                // to <library>/spring/cover/thumb.png; installing the same folio twice fails,
                // because Files.copy does not replace an existing file.
                Path copy = target.resolve(folio.toPath().relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy);
                }
            }
        }
        return target.toFile();
    }

    /** Runs the UI thread's tasks until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each pass idles the main looper before the check, so tasks posted back from other
        // threads run first; the deadline is tested only after a failed check.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
        }
    }
}
