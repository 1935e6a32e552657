/*
 * Groups what one tile shows. Content and thumbnail start null, and the final overlay list starts
 * empty and is filled in place by the manifest reader.
 */
package com.melrilio.td.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile of an article: its content, an optional thumbnail shown until the content is ready, and
 * the web overlays over it.
 */
public class Tile {

    public Asset browseThumbnail;

    public Asset content;

    public final List<WebviewOverlay> overlays = new ArrayList<WebviewOverlay>();
}
