/*
 * Holds an overlay's id and page location as the manifest gave them; both are set at construction
 * and stay publicly writable.
 */
package com.melrilio.td.foliomodel;

import android.net.Uri;

/**
 * A web overlay of a tile: a page shown over the tile once it is tapped.
 */
public class WebviewOverlay {

    public String id;

    public Uri uri;

    public WebviewOverlay(String id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }
}
