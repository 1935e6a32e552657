/*
 * Builds the folio view's controllers on demand, each call returning a new one; only the HUD
 * controller gets the ThreadUtils injected once into this singleton.
 */
package com.melrilio.td.folioview.controller;

import android.app.Activity;

import com.melrilio.td.model.Folio;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the controllers of the folio view.
 */
@Singleton
public class ViewControllerFactory {

    private final ThreadUtils _threadUtils;

    @Inject
    public ViewControllerFactory(ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
    }

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    /**
     * Takes the folio before the activity, the reverse of createHudViewController.
     */
    public FolioViewController createFolioController(Folio folio, Activity activity) {
        return new FolioViewController(folio, activity);
    }
}
