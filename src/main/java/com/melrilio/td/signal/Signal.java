/*
 * Covers only subscribing: callers add handlers, add them for one dispatch, or remove them, while
 * dispatching is left to implementations such as SignalFactory.SignalImpl.
 */
package com.melrilio.td.signal;

/**
 * A source of messages that handlers subscribe to. Handlers run on the dispatching thread.
 *
 * @param <T> the message type
 */
public interface Signal<T> {

    /**
     * Receives the messages of a signal.
     */
    interface Handler<T> {
        /**
         * The message is passed exactly as dispatched and may be null.
         */
        void onDispatch(T message);
    }

    /** Adds a handler for every later dispatch; null is ignored. */
    void add(Handler<T> handler);

    /** Adds a handler for the next dispatch only; null is ignored. */
    void addOnce(Handler<T> handler);

    /** Removes a handler; null is ignored. */
    void remove(Handler<T> handler);
}
