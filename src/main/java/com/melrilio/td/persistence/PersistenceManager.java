/*
 * Writes a folio's reading position, installed and viewable flags and entitlement type as one row
 * under its id, and reads them back onto the folio through its key-guarded setters. Platform
 * database errors are rethrown as checked java.sql.SQLException naming the folio id. Both methods
 * synchronize on this manager, so a save and a restore never interleave.
 */
package com.melrilio.td.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melrilio.td.model.Folio;
import com.melrilio.td.model.ScrollPosition;
import com.melrilio.td.utils.ModificationKey;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Saves the state the app keeps for a folio (reading position, installed, viewable,
 * entitlement) and restores it.
 */
@Singleton
public class PersistenceManager {

    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    public synchronized void saveFolio(Folio folio) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("id", folio.getId());
        values.put("focus_index", folio.getScrollPosition().getFocusIndex());
        values.put("tile_index", folio.getScrollPosition().getTileIndex());
        values.put("installed", folio.isInstalled());
        values.put("viewable", folio.isViewable());
        values.put("entitlement_type", folio.getEntitlementType());
        try {
            // CONFLICT_REPLACE turns a second save of the same id into an overwrite of the row,
            // not a primary-key failure.
            _openHelper.getWritableDatabase().insertWithOnConflict(ApplicationOpenHelper.FOLIO_STATE, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (android.database.SQLException e) {
            throw new SQLException("Cannot save folio " + folio.getId(), e);
        }
    }

    /**
     * Sets the folio's saved state on it.
     *
     * @return false when nothing was saved for the folio
     */
    public synchronized boolean restoreFolio(ModificationKey key, Folio folio) throws SQLException {
        // try-with-resources closes the cursor on every path, including the early false return and
        // the rethrow.
        try (Cursor cursor = _openHelper.getReadableDatabase().query(ApplicationOpenHelper.FOLIO_STATE,
                new String[] {"focus_index", "tile_index", "installed", "viewable", "entitlement_type"},
                "id = ?", new String[] {folio.getId()}, null, null, null)) {
            // No row means the folio was never saved; the folio is left untouched.
            if (!cursor.moveToFirst()) {
                return false;
            }
            // Columns are read by their position in the projection above: 0 focus, 1 tile, 2
            // installed, 3 viewable, 4 entitlement.
            folio.setScrollPosition(key, new ScrollPosition(cursor.getInt(0), cursor.getInt(1)));
            // Any nonzero stored value counts as true.
            folio.setInstalled(key, cursor.getInt(2) != 0);
            folio.setViewable(key, cursor.getInt(3) != 0);
            folio.setEntitlementType(key, cursor.getString(4));
            return true;
        } catch (android.database.SQLException e) {
            throw new SQLException("Cannot restore folio " + folio.getId(), e);
        }
    }
}
