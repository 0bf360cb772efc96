// Stand-in for Firebase's ExecutorsRegistrar: the shared background (a), lightweight (b) and blocking (c) executors, made on first use, with Firebase's thread names.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ExecutorsRegistrar {
    private ExecutorsRegistrar() {}

    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), named("Firebase Background Thread #")));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), named("Firebase Lite Thread #")));
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(
            () -> Executors.newScheduledThreadPool(8, named("Firebase Blocking Thread #")));

    /**
     * These threads only get a name and daemon status, while Firebase's own thread factory also
     * sets each thread's priority.
     */
    private static ThreadFactory named(String prefix) {
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = new Thread(runnable, prefix + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        };
    }
}
