/*
 * Scans the internal library folder, parses each folio manifest and brings the library model in
 * line with what is on disk. The model is changed only after the whole scan: stale ids are removed
 * first, then newly found folios are added in sorted folder order. An exception thrown during the
 * scan therefore leaves the model untouched. Folios already in the model keep their existing
 * object, and a re-read copy is used only for its id.
 */
package com.melrilio.td.library.operation;

import android.net.Uri;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.parser.FolioReaderException;
import com.melrilio.td.foliomodel.parser.FolioXmlReader;
import com.melrilio.td.library.model.LibraryModel;
import com.melrilio.td.model.Folio;
import com.melrilio.td.model.FolioPart;
import com.melrilio.td.persistence.PersistenceManager;
import com.melrilio.td.utils.StorageUtils;
import com.melrilio.td.utils.factories.StreamFactory;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Reads each folio folder of the library folder into the library model. New folios are marked
 * installed and viewable, then take the state saved for them; folios whose folder is gone are
 * removed. A folder whose manifest cannot be read is logged and left out; an update that fails
 * otherwise leaves the library as it was.
 */
public class LibraryUpdate extends Operation<Void> {

    @Inject FolioXmlReader _folioXmlReader;
    @Inject StorageUtils _storageUtils;
    @Inject PersistenceManager _persistenceManager;
    @Inject StreamFactory _streamFactory;

    private final LibraryModel _libraryModel;

    public LibraryUpdate(LibraryModel libraryModel) {
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        File[] folders = _storageUtils.getLocation(StorageUtils.INTERNAL).getLibraryDir().listFiles();
        // listFiles yields null when the folder is missing or cannot be listed. Treating that as
        // empty means every folio is then removed from the model.
        if (folders == null) {
            folders = new File[0];
        }
        // Sorting by path fixes the order in which new folios are added.
        Arrays.sort(folders);
        Set<String> ids = new HashSet<String>();
        Map<String, Folio> added = new LinkedHashMap<String, Folio>();
        for (File folder : folders) {
            File manifest = new File(folder, "Folio.xml");
            if (!manifest.isFile()) {
                continue;
            }
            Folio folio;
            // The stream is closed even when reading fails. An IOException is not caught here and
            // fails the whole operation.
            try (InputStream stream = _streamFactory.createFileInputStream(manifest)) {
                folio = _folioXmlReader.readTopLevelFolioXml(stream, Uri.fromFile(folder));
            } catch (FolioReaderException e) {
                DpsLog.w(DpsLogCategory.LIBRARY, e, "Unreadable folio %s", folder);
                continue;
            }
            // Ids of folios already in the model are recorded too, so they survive the removal
            // pass below. When two folders give the same id, the later folder's folio replaces the
            // earlier one in added.
            ids.add(folio.getId());
            if (!_libraryModel.getFolios().containsKey(folio.getId())) {
                folio.setInstalled(_key, true);
                folio.setViewable(_key, true);
                folio.setVolumeId(_key, StorageUtils.INTERNAL);
                for (FolioPart part : folio.getPartsMap().values()) {
                    part.setInstalled(_key, true);
                }
                _persistenceManager.restoreFolio(_key, folio);
                added.put(folio.getId(), folio);
            }
        }
        // Iterating over a copy of the keys allows removing from the model map inside the loop.
        for (String id : new HashSet<String>(_libraryModel.getFolios().keySet())) {
            if (!ids.contains(id)) {
                _libraryModel.getFolios().remove(id);
            }
        }
        _libraryModel.getFolios().putAll(added);
    }
}
