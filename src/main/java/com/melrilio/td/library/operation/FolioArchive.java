/*
 * doWork runs in a fixed order: it empties the folder first, then clears the flags and saves, and
 * only then reports to the download manager, so the saved state follows the deletion.
 */
package com.melrilio.td.library.operation;

import com.melrilio.td.model.Folio;
import com.melrilio.td.model.FolioPart;

import java.io.File;

import javax.inject.Inject;

/**
 * Archives a library folio: deletes its content but for its manifest, so the library keeps it,
 * marks it not installed and not viewable, saves it, and tells the download manager.
 */
public class FolioArchive extends Operation<Void> {

    /**
     * Filled by field injection, which must happen before doWork runs.
     */
    @Inject
    DownloadManager _downloadManager;

    private final Folio _folio;

    public FolioArchive(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    protected void doWork() throws Throwable {
        // listFiles gives null when the folder is missing or unreadable; then nothing is deleted,
        // but the folio is still marked archived.
        File[] files = new File(_folio.getRoot().getPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().equals("Folio.xml")) {
                    delete(file);
                }
            }
        }
        for (FolioPart part : _folio.getPartsMap().values()) {
            part.setInstalled(_key, false);
        }
        _folio.setInstalled(_key, false);
        _folio.setViewable(_key, false);
        _folio.persist();
        _downloadManager.informOfArchive(_folio);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are removed first, because File.delete only removes empty directories.
        file.delete();
    }
}
