/*
 * Wraps one fixed pool made in the constructor; execute queues a task whenever every thread is
 * busy.
 */
package com.norvomex.main.activity.classroom;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A fixed-size thread pool.
 */
public class ThreadPoolProxy {

    private final ExecutorService executor;

    public ThreadPoolProxy(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
