/*
 * Wraps each asset in a Renderer that does its work only when render is called, which AssetView
 * does off the UI thread. Raster assets are decoded from the file at the URI's path. PDF assets
 * have their page drawn by the PdfManager at a scale fixed when the renderer is made.
 */
package com.melrilio.td.content;

import android.graphics.Bitmap;

import com.melrilio.td.foliomodel.PdfAsset;
import com.melrilio.td.foliomodel.RasterAsset;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.model.Article;
import com.melrilio.td.pdf.PdfManager;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of a tile's assets: image files through the {@link BitmapFactory}, PDF
 * pages through the {@link PdfManager}.
 */
@Singleton
public class RendererFactory {

    /** The scale of a PDF page's viewport layer, over its size in points. */
    static final float VIEWPORT_SCALE = 2f;

    private final BitmapFactory _bitmapFactory;
    private final PdfManager _pdfManager;

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
        _bitmapFactory = bitmapFactory;
        _pdfManager = pdfManager;
    }

    public Renderer rendererForAsset(Article article, final RasterAsset asset) {
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                // Only the path part of the asset's URI is used to find the file.
                return _bitmapFactory.decodeFile(new File(asset.uri.getPath()));
            }
        };
    }

    /**
     * @param lowResolution render at half the page's size
     * @param viewport render the viewport layer, at a higher scale
     */
    public Renderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean lowResolution, boolean viewport) {
        // The viewport flag wins over lowResolution: a viewport gives 2; otherwise lowResolution
        // gives 0.5, and neither flag gives 1.
        final float scale = viewport ? VIEWPORT_SCALE : lowResolution ? 0.5f : 1f;
        return new Renderer() {
            @Override
            public Bitmap render() throws IOException {
                return _pdfManager.renderPage(new File(asset.uri.getPath()), asset.page, scale);
            }
        };
    }

    /** Closes the PDF files the renderers opened. */
    public void releaseResources() {
        // Affects every renderer made here, since they all share the one PdfManager.
        _pdfManager.close();
    }
}
