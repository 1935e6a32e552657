/*
 * Declares two callbacks: an event report with touch and selection-start coordinates and a
 * consumed flag, and a yes/no scroll query.
 */
package com.melrilio.td.webview;

/**
 * Receives the events that a page's bridge scripts report.
 */
public interface JavascriptEventHandler {

    void onJSEvent(String eventType, int x, int y, int selectionBeginX, int selectionBeginY, boolean eventConsumed);

    boolean canScroll(int position, int direction, int scrollRange, int scrollOffset);
}
