/*
 * Builds the displayable content for a tile, choosing the kind of view from the runtime type of
 * the tile's content asset. Raster and PDF assets become AssetViews, each given a renderer from
 * the injected RendererFactory, and are wrapped in a CrossfadeView. The tile's browse thumbnail
 * becomes the background layer only when it is a RasterAsset. HTML assets become an HtmlAssetView
 * and ignore the thumbnail. All dependencies are injected fields, so the factory is usable only
 * after injection has filled them.
 */
package com.melrilio.td.content;

import android.content.Context;

import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.HtmlAsset;
import com.melrilio.td.foliomodel.PdfAsset;
import com.melrilio.td.foliomodel.RasterAsset;
import com.melrilio.td.foliomodel.Tile;
import com.melrilio.td.folioview.controller.FolioViewUtils;
import com.melrilio.td.folioview.model.FolioViewModel;
import com.melrilio.td.image.BitmapFactory;
import com.melrilio.td.model.Article;
import com.melrilio.td.pdf.PdfManager;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory for building {@link IContent} instances for the various asset types.
 */
@Singleton
public class ContentFactory {

    @Inject  BitmapFactory _bitmapFactory;
    @Inject  FolioViewModel _folioViewModel;
    @Inject  FolioViewUtils _folioViewUtils;
    @Inject  RendererFactory _rendererFactory;
    @Inject  PdfManager _pdfManager;
    @Inject  SignalFactory _signalFactory;
    @Inject  ActivityLifecycleService _activityLifecycleService;

    @Inject
    public ContentFactory() {
    }

    /**
     * Returns null when the tile is null, or when its content is null or none of the three handled
     * asset types; callers must handle a null result. A thumbnail of any other type is treated as
     * no background.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {
        IContent view = null;
        if (tile != null) {
            RasterAsset bg = null;
            if (tile.browseThumbnail instanceof RasterAsset) {
                bg = (RasterAsset)tile.browseThumbnail;
            }
            if (tile.content instanceof RasterAsset) {
                view = contentForRasterAsset(article, (RasterAsset)tile.content, bg, context);
            } else if (tile.content instanceof PdfAsset) {
                view = contentForPdfAsset(article, (PdfAsset)tile.content, bg, context);
            } else if (tile.content instanceof HtmlAsset) {
                view = contentForHtmlAsset(article, (HtmlAsset)tile.content, bg, context);
            }
        }
        return view;
    }

    private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset bkgrnd, Context context) {
        // When there is no thumbnail, bgView is null and CrossfadeView gets a null background
        // layer; raster tiles also pass null for the third, viewport layer.
        AssetView bgView = bkgrnd == null ? null : new AssetView(context, bkgrnd, _rendererFactory.rendererForAsset(article, bkgrnd), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
        AssetView view = new AssetView(context, asset, _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, bgView, view, null, _signalFactory, -1);
    }

    /**
     * PDF tiles get three layers: the background (none without a thumbnail), the full foreground,
     * and a viewport view of the same asset.
     */
    private CrossfadeView contentForPdfAsset(Article article, PdfAsset asset, RasterAsset bkgrnd, Context context) {
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri, bkgrnd == null ? null : bkgrnd.uri);
        // Same background rule as the raster path, so a missing or non-raster thumbnail gives a
        // null background layer.
        AssetView bgView = bkgrnd == null ? null : new AssetView(context, bkgrnd, _rendererFactory.rendererForAsset(article, bkgrnd), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
        // The foreground and viewport layers wrap the same PdfAsset and differ only in the last
        // flag to rendererForPdfAsset (false here, true below) and in their load priority type.
        AssetView view = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, false, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
        AssetView viewViewport = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, false, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, bgView, view, viewViewport, _signalFactory, -1);
    }

    private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset bkgrnd, Context context) {
        DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");
        // getAndResetNamedAnchor consumes the article's anchor, so only the first HTML view built
        // after it is set receives it; the bkgrnd argument is not used on this path.
        return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
    }
}
