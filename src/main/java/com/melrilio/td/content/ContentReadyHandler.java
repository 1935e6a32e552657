/*
 * Watches a fixed list of content items and tells a listener when every item has reached at least
 * a chosen ready state, and again when any item drops back below it. The constructor puts each
 * item into a ready or a pending set by comparing state ordinals and registers itself for state
 * changes on every item's lifecycle delegate. onDispatch moves the signalling item between the
 * sets on the UI thread. updateContentShown calls the listener only when the shown flag flips.
 * setEnabled(false) unregisters and empties both sets; setEnabled(true) rebuilds them from the
 * current states.
 */
package com.melrilio.td.content;

import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.content.overlays.IOverlayView;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.signal.Signal;
import com.melrilio.td.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Monitors all {@link IContent} items passed to the constructor of this handler to determine
 * when content has been fully loaded.
 */
public class ContentReadyHandler implements Signal.Handler<IContent> {

    /**
     * Callbacks from onDispatch arrive on the UI thread, while those from the constructor or
     * setEnabled run on the caller's thread.
     */
    public interface ContentReadyListener {
        void onShowContent(Object key);
        void onHideContent(Object key);
    }

    private final ThreadUtils _threadUtils;
    private final Object _key;
    private final ContentReadyListener _listener;
    private final IContentLifecycle.ReadyState _readyState;
    private final List<IContent> _contentList;
    /**
     * Sets, so an item listed twice is counted once; emptiness of this set alone decides whether
     * content is shown.
     */
    private final Set<IContent> _pendingContent = new HashSet<>();
    private final Set<IContent> _readyContent = new HashSet<>();

    /**
     * Readiness relies on ReadyState declaration order: with a target ordinal of 2, an item at
     * ordinal 3 counts as ready and one at 1 as pending.
     */
    private final int _readyStateOrdinal;
    private boolean _enabled = true;
    /**
     * Starts false, so an empty list or an all-ready list produces one onShowContent call during
     * construction.
     */
    private boolean _contentShown = false;

    /**
     * Constructs with the list of {@link IContent} items to be added.  If all items have already reached the ready state,
     * immediately and synchronously provides the {@link ContentReadyListener#onShowContent(Object)} callback.
     * @param key Opaque key used to identify the content being loaded.
     * @param contentList To be monitored for loading completion.
     * @param listener Gets callbacks for show and hide.
     */
    public ContentReadyHandler(final Object key, List<IContent> contentList, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {
        _threadUtils = threadUtils;
        _key = key;
        _listener = listener;
        _contentList = contentList;
        _readyState = readyState;
        _readyStateOrdinal = readyState.ordinal();
        for (IContent content : contentList) {
            if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                _readyContent.add(content);
            } else {
                _pendingContent.add(content);
            }
            // Registration happens even for items that are already ready, so a later drop in an
            // item's state moves it back to pending and hides the content.
            content.getLifecycleDelegate().addReadyToDisplayHandler(this);
        }
        // The listener may receive onShowContent before the constructor returns, so it must
        // already be able to handle the callback.
        updateContentShown();
    }

    public void setEnabled(boolean enabled) {
        // Setting the same value again does nothing, so handlers are never registered twice.
        if (_enabled != enabled) {
            _enabled = enabled;
            for (IContent content : _contentList) {
                if (_enabled) {
                    if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
                        _readyContent.add(content);
                        _pendingContent.remove(content);
                    } else {
                        _pendingContent.add(content);
                        _readyContent.remove(content);
                    }
                    content.getLifecycleDelegate().addReadyToDisplayHandler(this);
                } else {
                    content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
                    // While disabled, _contentShown keeps its last value and no hide is reported;
                    // after re-enabling, the listener hears only a change relative to that value.
                    _pendingContent.clear();
                    _readyContent.clear();
                }
            }
            if (_enabled) {
                updateContentShown();
            }
        }
    }

    @Override
    public void onDispatch(final IContent data) {
        // Calls from other threads re-post themselves to the UI thread, so the sets and listener
        // calls are touched only there, and _enabled is checked when the re-posted call runs.
        if (!_threadUtils.isMainThread()) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDispatch(data);
                }
            });
        } else if (_enabled) {
            IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
            if (readyState.ordinal() >= _readyStateOrdinal) {
                _readyContent.add(data);
                _pendingContent.remove(data);
            } else {
                _pendingContent.add(data);
                _readyContent.remove(data);
            }
            DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), data instanceof IOverlayView ? ((IOverlayView)data).getData().id : null);
            updateContentShown();
        }
    }

    /**
     * Notifies the listener when the content switches between shown and hidden.
     */
    private void updateContentShown() {
        // For example, with three items, two ready and one pending, nothing is shown; when the
        // third becomes ready, pending empties and onShowContent fires once, and if one item later
        // falls back, onHideContent fires once.
        if (_pendingContent.isEmpty()) {
            if (!_contentShown) {
                _contentShown = true;
                _listener.onShowContent(_key);
            }
        } else {
            if (_contentShown) {
                _contentShown = false;
                _listener.onHideContent(_key);
            }
        }
    }
}
