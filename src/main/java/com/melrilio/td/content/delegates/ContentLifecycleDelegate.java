/*
 * Stores one content's ready state and dispatches the content itself on a signal whenever the
 * state changes, so handlers read the new state through getReadyState.
 */
package com.melrilio.td.content.delegates;

import com.melrilio.td.content.IContent;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.signal.SignalFactory;

/**
 * Holds a content's ready state and tells the handlers when it changes.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {

    private final IContent _content;
    private final SignalFactory.SignalImpl<IContent> _readySignal;
    /**
     * Volatile, so a read on any thread sees the latest write.
     */
    private volatile ReadyState _readyState = ReadyState.NOT_LOADED;

    public ContentLifecycleDelegate(IContent content, SignalFactory signalFactory) {
        _content = content;
        _readySignal = signalFactory.createSignal();
    }

    @Override
    public ReadyState getReadyState() {
        return _readyState;
    }

    public void setReadyState(ReadyState readyState) {
        // Setting the same state twice dispatches only once: LOADING followed by LOADING again
        // tells handlers nothing new.
        if (_readyState != readyState) {
            _readyState = readyState;
            _readySignal.dispatch(_content);
        }
    }

    @Override
    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.add(handler);
    }

    @Override
    public void removeReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readySignal.remove(handler);
    }
}
