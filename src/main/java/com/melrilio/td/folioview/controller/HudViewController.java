/*
 * Drives the activity's action bar as the HUD. Every method does nothing when the activity has no
 * action bar. Showing the HUD schedules a delayed hide on the UI thread through ThreadUtils, so
 * the bar disappears on its own after the timeout unless it is shown again.
 */
package com.melrilio.td.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import com.melrilio.td.model.Folio;
import com.melrilio.td.utils.concurrent.ThreadUtils;

/**
 * The HUD over the folio: the activity's action bar, titled with the folio, its home shown as up.
 * Once shown, it hides itself after a few seconds.
 */
public class HudViewController {

    /** How long the HUD stays after it is shown. */
    static final int HUD_TIMEOUT_MS = 4000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    /**
     * A single runnable instance is reused so that each new post can stand in for the pending one.
     */
    private final Runnable _hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _actionBar = activity.getActionBar();
        _threadUtils = threadUtils;
        if (_actionBar != null) {
            _actionBar.setDisplayHomeAsUpEnabled(true);
            // The bar is titled with the magazine title, or with the folio id when there is no
            // title.
            _actionBar.setTitle(folio.getMagazineTitle() == null ? folio.getId() : folio.getMagazineTitle());
        }
    }

    public void hideHud() {
        if (_actionBar != null) {
            _actionBar.hide();
        }
    }

    /** Shows the HUD and starts the timer that hides it. */
    public void showHud() {
        if (_actionBar != null) {
            _actionBar.show();
            startHudTimer();
        }
    }

    public boolean hudIsVisible() {
        return _actionBar != null && _actionBar.isShowing();
    }

    /** Hides the HUD a few seconds from now, replacing an earlier timer. */
    public void startHudTimer() {
        // The delay is HUD_TIMEOUT_MS, which is 4000 ms.
        _threadUtils.postOnUiThread(_hideRunnable, HUD_TIMEOUT_MS, true);
    }
}
