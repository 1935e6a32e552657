/*
 * Reinstalls a folio in three steps. download streams the source into download.zip inside the
 * folio's folder, publishing progress as it goes; extract unpacks it into the same folder and
 * refuses entries that would land outside it; then the flags are set and the folio saved. The
 * archive is always deleted, even on failure or cancel, and a cancelled run returns before any
 * flag changes.
 */
package com.melrilio.td.library.operation;

import android.net.Uri;

import com.melrilio.td.model.Folio;
import com.melrilio.td.model.FolioPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Installs a library folio again: copies the zip archive at the source URI (file or http) into the
 * folio's folder, unpacks it there, then marks the folio installed and viewable and saves it.
 */
public class FolioDownload extends BaseFolioDownload<FolioDownloadProgress> {

    private final Uri _source;

    public FolioDownload(Folio folio, Uri source) {
        super(folio);
        _source = source;
    }

    @Override
    protected void doWork() throws Throwable {
        Folio folio = getFolio();
        File folder = new File(folio.getRoot().getPath());
        File archive = new File(folder, "download.zip");
        try {
            // The content length is passed on, so unpacking progress is measured against the
            // compressed download size; the unpacked byte count can exceed it.
            long total = download(archive);
            extract(archive, folder, total);
        } finally {
            archive.delete();
        }
        // A cancel stops both loops early; returning here leaves the folio's flags as they were,
        // even though some files were already written.
        if (isCancelled()) {
            return;
        }
        for (FolioPart part : folio.getPartsMap().values()) {
            part.setInstalled(_key, true);
        }
        folio.setInstalled(_key, true);
        folio.setViewable(_key, true);
        folio.persist();
    }

    private long download(File archive) throws IOException {
        URLConnection connection = new URL(_source.toString()).openConnection();
        // -1 when the server gives no length.
        long total = connection.getContentLengthLong();
        FolioDownloadProgress progress = new FolioDownloadProgress(total);
        setProgress(progress);
        long downloaded = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(archive)) {
            // isCancelled is checked before each read, so a cancel takes effect within one 8 KB
            // buffer.
            for (int read; !isCancelled() && (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                downloaded += read;
                // A new object for each chunk, so a progress already handed to setProgress is
                // never changed afterwards.
                progress = new FolioDownloadProgress(total);
                progress.setBytesDownloaded(downloaded);
                setProgress(progress);
            }
        }
        return total;
    }

    private void extract(File archive, File folder, long total) throws IOException {
        long extracted = 0;
        byte[] buffer = new byte[8192];
        // The trailing separator matters: for folder /data/f1, the entry "../f10/x" resolves to
        // /data/f10/x, which starts with "/data/f1" but not with "/data/f1/".
        String folderPath = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry; !isCancelled() && (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" fails this
                // check and aborts the whole extraction.
                if (!file.getCanonicalPath().startsWith(folderPath)) {
                    throw new IOException("Zip entry outside the folio folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list a file before its folder, so the parent folders are created
                // here as well.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        extracted += read;
                    }
                }
                FolioDownloadProgress progress = new FolioDownloadProgress(total);
                // The unpacked count is published once per entry, so progress moves in whole
                // files.
                getProgress().override(progress, null, null, extracted, null);
                setProgress(progress);
            }
        }
    }
}
