/*
 * Marks an asset's location as an HTML page and adds no fields of its own.
 */
package com.melrilio.td.foliomodel;

import android.net.Uri;

/**
 * An asset of a tile: an HTML page.
 */
public class HtmlAsset extends Asset {

    public HtmlAsset(Uri uri) {
        super(uri);
    }
}
