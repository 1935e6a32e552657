/*
 * Holds the location shared by every kind of tile asset; each subclass adds its own fields.
 */
package com.melrilio.td.foliomodel;

import android.net.Uri;

/**
 * A file or page that a tile shows.
 */
public abstract class Asset {

    public Uri uri;

    protected Asset(Uri uri) {
        this.uri = uri;
    }
}
