/*
 * One handler bound to the main looper carries all UI-thread work: runOnUiThread runs the work
 * inline when already on the main thread and posts it otherwise, while postOnUiThread always
 * posts, after a delay. getNamedThreadFactory gives worker threads numbered names.
 */
package com.melrilio.td.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs work on the UI thread and names worker threads.
 */
@Singleton
public class ThreadUtils {

    private final Handler _handler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * Runs the runnable now when called on the UI thread, else posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            _handler.post(runnable);
        }
    }

    /**
     * Posts the runnable to the UI thread after the delay. With replace, an earlier post of the
     * same runnable that has not run yet is dropped first.
     */
    public void postOnUiThread(Runnable runnable, int delayMs, boolean replace) {
        if (replace) {
            // removeCallbacks matches the same runnable instance, so replacing works only when the
            // caller reuses one Runnable object.
            _handler.removeCallbacks(runnable);
        }
        _handler.postDelayed(runnable, delayMs);
    }

    public boolean isMainThread() {
        // Loopers are compared by identity; a thread with no looper gets null and counts as not
        // main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Names the threads it makes "name-1", "name-2", ...
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        // Each returned factory keeps its own counter, so two factories given the same name both
        // start at 1.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, name + "-" + count.incrementAndGet());
            }
        };
    }
}
