/*
 * Gives access to the overlay data a view was built from.
 */
package com.melrilio.td.content.overlays;

import com.melrilio.td.foliomodel.WebviewOverlay;

/**
 * A view of one of a tile's overlays.
 */
public interface IOverlayView {
    WebviewOverlay getData();
}
