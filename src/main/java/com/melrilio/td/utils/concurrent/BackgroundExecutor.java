/*
 * Forwards every task to a fixed pool of three named threads; tasks beyond three wait in the
 * pool's unbounded queue, and nothing here shuts the pool down.
 */
package com.melrilio.td.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs background work on a small pool of threads.
 */
@Singleton
public class BackgroundExecutor implements Executor {

    private final ExecutorService _pool = Executors.newFixedThreadPool(3, ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));

    @Inject
    public BackgroundExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        _pool.execute(runnable);
    }
}
