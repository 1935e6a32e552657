/*
 * Creates one table of per-folio state, keyed by folio id, at schema version 1. Any upgrade drops
 * that table and recreates it empty, so all saved folio state is discarded.
 */
package com.melrilio.td.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * Opens the app's database and creates the table of saved folio states.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Package-visible, so PersistenceManager writes and queries the same table name this schema
     * creates.
     */
    static final String FOLIO_STATE = "folio_state";

    public ApplicationOpenHelper(Context context) {
        super(context, "td.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Booleans go into INTEGER columns as 0 or 1; PersistenceManager reads them back as
        // nonzero-means-true.
        database.execSQL("CREATE TABLE " + FOLIO_STATE + " (id TEXT PRIMARY KEY, focus_index INTEGER, tile_index INTEGER,"
                + " installed INTEGER, viewable INTEGER, entitlement_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + FOLIO_STATE);
        onCreate(database, connectionSource);
    }
}
