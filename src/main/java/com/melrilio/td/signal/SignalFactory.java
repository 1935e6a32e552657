/*
 * Hands out a fresh, unshared SignalImpl on each call. Each signal keeps two copy-on-write handler
 * sets, one permanent and one one-shot, and its owner calls dispatch to notify the permanent
 * handlers first, then the one-shot ones.
 */
package com.melrilio.td.signal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates signals.
 */
@Singleton
public class SignalFactory {

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<T>();
    }

    /**
     * A {@link Signal} that its owner dispatches. Handlers may be added and removed while a
     * dispatch runs; they take effect from the next dispatch.
     */
    public static class SignalImpl<T> implements Signal<T> {

        /**
         * Copy-on-write sets let dispatch iterate a snapshot while handlers change the sets, and
         * adding the same handler twice keeps one entry.
         */
        private final Set<Handler<T>> _handlers = new CopyOnWriteArraySet<Handler<T>>();
        private final Set<Handler<T>> _onceHandlers = new CopyOnWriteArraySet<Handler<T>>();

        @Override
        public void add(Handler<T> handler) {
            if (handler != null) {
                _handlers.add(handler);
            }
        }

        @Override
        public void addOnce(Handler<T> handler) {
            if (handler != null) {
                _onceHandlers.add(handler);
            }
        }

        @Override
        public void remove(Handler<T> handler) {
            if (handler != null) {
                // Removes the handler from both sets, so a handler added both ways is fully
                // unsubscribed.
                _handlers.remove(handler);
                _onceHandlers.remove(handler);
            }
        }

        public void dispatch(T message) {
            for (Handler<T> handler : _handlers) {
                handler.onDispatch(message);
            }
            for (Handler<T> handler : _onceHandlers) {
                // A one-shot handler runs only if this call removed it, so even when two
                // dispatches race, each runs it at most once.
                if (_onceHandlers.remove(handler)) {
                    handler.onDispatch(message);
                }
            }
        }
    }
}
