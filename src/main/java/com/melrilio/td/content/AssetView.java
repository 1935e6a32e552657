/*
 * Creates an image view for one asset and at once hands its Renderer to the background executor.
 * The resulting bitmap, if there is one, is set on the UI thread, and the view's lifecycle moves
 * from LOADING to READY_TO_DISPLAY. Containers such as CrossfadeView watch that lifecycle to
 * decide when to show the view.
 */
package com.melrilio.td.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melrilio.td.MainApplication;
import com.melrilio.td.content.delegates.ContentLifecycleDelegate;
import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.Asset;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.concurrent.BackgroundExecutor;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows one asset of a tile: renders it off the UI thread through its renderer, then shows the
 * bitmap and is ready to display. An asset that cannot be rendered is logged and shows nothing.
 */
public class AssetView extends ImageView implements IContent {

    @Inject BackgroundExecutor _executor;
    @Inject ThreadUtils _threadUtils;

    private final Asset _asset;
    private final LoadPriority.ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycle;

    public AssetView(Context context, Asset asset, final Renderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
        super(context);
        // Injection must come before the executor and the thread utilities are used below.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _asset = asset;
        _contentType = contentType;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
        // LOADING is set before any handler can be added, so that change reaches nobody; only the
        // later READY_TO_DISPLAY is seen.
        _lifecycle.setReadyState(IContentLifecycle.ReadyState.LOADING);
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = renderer.render();
                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render %s", _asset.uri);
                }
                // A final copy is needed so the inner runnable can capture the result.
                final Bitmap rendered = bitmap;
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (rendered != null) {
                            setImageBitmap(rendered);
                        }
                        // The ready state is set even when rendering failed, so whoever waits on
                        // it is not left waiting; the view then shows no image.
                        _lifecycle.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
                    }
                });
            }
        });
    }

    public Asset getAsset() {
        return _asset;
    }

    public LoadPriority.ContentType getContentType() {
        return _contentType;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }
}
