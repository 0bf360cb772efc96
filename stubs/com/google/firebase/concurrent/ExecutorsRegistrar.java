// Stand-in for Firebase's ExecutorsRegistrar: the shared background (a), lightweight (b) and blocking (c) executors, made on first use.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    private ExecutorsRegistrar() {}

    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));
    public static final Lazy<ScheduledExecutorService> b = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors()));
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(
            () -> Executors.newScheduledThreadPool(8));
}
