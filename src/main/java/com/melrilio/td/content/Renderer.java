/*
 * Implemented by RendererFactory; AssetView calls render on its background executor.
 */
package com.melrilio.td.content;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Turns an asset into a bitmap; called off the UI thread.
 */
public interface Renderer {
    Bitmap render() throws IOException;
}
