/*
 * Opens one renderer per file on the first request for it and reuses it, so later pages of the
 * same file skip reopening it. Both methods are synchronized, so rendering is serialized and close
 * never empties the map while a render is running.
 */
package com.melrilio.td.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders PDF pages to bitmaps with the platform's renderer, keeping each file open until
 * {@link #close()}.
 */
@Singleton
public class PdfManager {

    private final Map<String, PdfRenderer> _renderers = new HashMap<String, PdfRenderer>();

    @Inject
    public PdfManager() {
    }

    /**
     * Renders the page at the given scale of its size in points.
     */
    public synchronized Bitmap renderPage(File file, int pageIndex, float scale) throws IOException {
        // Keyed by absolute path, so different File objects naming the same file share one
        // renderer.
        PdfRenderer renderer = _renderers.get(file.getAbsolutePath());
        if (renderer == null) {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            _renderers.put(file.getAbsolutePath(), renderer);
        }
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            // Page size in points times scale, truncated; Math.max keeps at least 1x1, e.g. 612
            // points at scale 0.001 gives 0, which becomes 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                    Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            // Painted white first, so areas the page leaves unpainted show white instead of
            // transparent.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    /** Closes the open files. */
    public synchronized void close() {
        for (PdfRenderer renderer : _renderers.values()) {
            renderer.close();
        }
        _renderers.clear();
    }
}
