/*
 * Decodes files into bitmaps through BitmapPool, keyed by absolute path, so a file read again
 * returns the same Bitmap instance until the pool is cleared or that bitmap is recycled.
 */
package com.melrilio.td.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files for the renderers, reusing the bitmaps the pool keeps.
 */
@Singleton
public class BitmapFactory {

    private final BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory(BitmapPool bitmapPool) {
        _bitmapPool = bitmapPool;
    }

    public Bitmap decodeFile(File file) throws IOException {
        String path = file.getAbsolutePath();
        Bitmap bitmap = _bitmapPool.get(path);
        // A recycled bitmap can no longer be drawn, so it is decoded again and replaces the pool
        // entry.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = android.graphics.BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                // Android's decodeFile returns null, rather than throwing, when the file is
                // missing or can't be read as an image.
                throw new IOException("Cannot decode " + path);
            }
            _bitmapPool.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * Frees the decoded bitmaps; with recycle, their pixels too.
     */
    public void releaseResources(boolean recycle) {
        _bitmapPool.clear(recycle);
    }
}
