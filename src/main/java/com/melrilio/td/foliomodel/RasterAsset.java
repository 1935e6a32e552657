/*
 * Marks an asset's location as an image file and adds nothing else to the base asset.
 */
package com.melrilio.td.foliomodel;

import android.net.Uri;

/**
 * An asset of a tile: an image file.
 */
public class RasterAsset extends Asset {

    public RasterAsset(Uri uri) {
        super(uri);
    }
}
