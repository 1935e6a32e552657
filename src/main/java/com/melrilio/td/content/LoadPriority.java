/*
 * Holds ContentType, which tells AssetView and CrossfadeView which tile layer they serve.
 */
package com.melrilio.td.content;

/**
 * Load priorities of content.
 */
public class LoadPriority {

    /** The layer of a tile that content is loaded for. */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT
    }
}
