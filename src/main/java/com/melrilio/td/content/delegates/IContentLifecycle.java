/*
 * Lets a container read a content's ready state and subscribe to its changes.
 */
package com.melrilio.td.content.delegates;

import com.melrilio.td.content.IContent;
import com.melrilio.td.signal.Signal;

/**
 * The loading state of a piece of content, with handlers told of each change.
 */
public interface IContentLifecycle {

    /** Declared in ascending readiness. */
    enum ReadyState {
        NOT_LOADED,
        LOADING,
        READY_TO_DISPLAY
    }

    ReadyState getReadyState();

    /**
     * In ContentLifecycleDelegate, handlers added here hear every state change, not only
     * READY_TO_DISPLAY.
     */
    void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

    void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
