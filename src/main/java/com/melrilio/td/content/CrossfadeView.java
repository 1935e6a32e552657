/*
 * Puts up to three AssetViews in one frame in the order background, foreground, viewport, so later
 * ones draw on top. The foreground and viewport start transparent, and each fades to full opacity
 * when its lifecycle reports READY_TO_DISPLAY. Once the foreground is fully opaque, the background
 * is removed from layout. The frame's own ready state copies the foreground's.
 */
package com.melrilio.td.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrilio.td.content.delegates.ContentLifecycleDelegate;
import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

/**
 * Stacks a tile's layers: the background shows until the foreground is ready, then the
 * foreground (and the viewport layer over it) fades in. Its ready state follows the foreground.
 */
public class CrossfadeView extends FrameLayout implements IContent {

    /** The fade duration used when -1 is given. */
    static final int DEFAULT_FADE_MS = 300;

    private final AssetView _background;
    private final AssetView _foreground;
    private final AssetView _viewport;
    private final int _fadeMs;
    private final ContentLifecycleDelegate _lifecycle;

    private final Signal.Handler<IContent> _layerHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent layer) {
            // Handlers are told of every state change, not only readiness, so the state is checked
            // here.
            if (layer.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY_TO_DISPLAY) {
                fadeIn((View) layer);
            }
            if (layer == _foreground) {
                _lifecycle.setReadyState(layer.getLifecycleDelegate().getReadyState());
            }
        }
    };

    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background, AssetView foreground,
            AssetView viewport, SignalFactory signalFactory, int fadeMs) {
        super(context);
        _background = background;
        _foreground = foreground;
        _viewport = viewport;
        // For example, -1 gives 300 ms and 500 gives 500 ms; any value other than -1 is kept as
        // given.
        _fadeMs = fadeMs == -1 ? DEFAULT_FADE_MS : fadeMs;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        for (AssetView layer : new AssetView[] {background, foreground, viewport}) {
            if (layer != null) {
                addView(layer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The background is shown at once at full opacity and is not watched.
                if (layer != background) {
                    layer.setAlpha(0f);
                    layer.getLifecycleDelegate().addReadyToDisplayHandler(_layerHandler);
                    // Called once by hand so that a layer already ready when added still fades in,
                    // and the frame picks up the foreground's current state.
                    _layerHandler.onDispatch(layer);
                }
            }
        }
    }

    private void fadeIn(View layer) {
        // A layer that is already fully shown is not animated again.
        if (layer.getAlpha() < 1f) {
            layer.animate().alpha(1f).setDuration(_fadeMs).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Runs after each fade. It hides the background only when the foreground has
                    // reached full opacity, so a viewport that finishes first leaves the
                    // background in place.
                    if (_background != null && _foreground.getAlpha() == 1f) {
                        _background.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }
}
