/*
 * Maps absolute file paths to decoded bitmaps, with every method synchronized on the pool so
 * several threads can share it. There is no size limit: entries stay until clear is called.
 */
package com.melrilio.td.image;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps decoded bitmaps by file path for reuse.
 */
@Singleton
public class BitmapPool {

    private final Map<String, Bitmap> _bitmaps = new HashMap<String, Bitmap>();

    @Inject
    public BitmapPool() {
    }

    public synchronized Bitmap get(String path) {
        return _bitmaps.get(path);
    }

    public synchronized void put(String path, Bitmap bitmap) {
        // Replaces any earlier bitmap for the same path without recycling it.
        _bitmaps.put(path, bitmap);
    }

    /**
     * Forgets every bitmap; with recycle, frees their pixels too.
     */
    public synchronized void clear(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _bitmaps.values()) {
                bitmap.recycle();
            }
        }
        _bitmaps.clear();
    }
}
