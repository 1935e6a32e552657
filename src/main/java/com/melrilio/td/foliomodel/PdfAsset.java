/*
 * Pairs a PDF file's location with the index of the page to show from that file.
 */
package com.melrilio.td.foliomodel;

import android.net.Uri;

/**
 * An asset of a tile: a page of a PDF file.
 */
public class PdfAsset extends Asset {

    /** The page index, from 0. */
    public int page;

    public PdfAsset(Uri uri, int page) {
        super(uri);
        this.page = page;
    }
}
