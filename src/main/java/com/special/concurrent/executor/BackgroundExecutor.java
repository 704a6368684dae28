/*
 * Runs tasks on an unbounded cached pool of daemon threads. Delayed tasks wait on a single
 * scheduler thread, which only hands each one to the pool when its time comes, so a long task
 * never holds up other delayed tasks.
 */
package com.special.concurrent.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work off the main thread on the app's shared background threads.
 */
public class BackgroundExecutor {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ThreadFactory FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Both executors share this counter, so thread names run background-1, background-2
            // and so on across pool and timer.
            Thread thread = new Thread(r, "background-" + COUNT.incrementAndGet());
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(FACTORY);

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    /** Runs the task on a background thread after delayMs milliseconds. */
    public static void executeDelayed(final Runnable task, long delayMs) {
        TIMER.schedule(new Runnable() {
            @Override
            public void run() {
                POOL.execute(task);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
