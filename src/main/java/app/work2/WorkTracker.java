/*
 * Holds a task host, a tagged queue wrapper, metrics and a HashMap of pending entries that starts
 * empty. A static block registers a log tag once, when the class is loaded.
 */
package app.work2;

import java.util.HashMap;

import app.core3.TaggedWrapper;

import app.work.Logger2;
import app.work.Metrics;

public final class WorkTracker {
    public final TaskHost owner;
    public final TaggedWrapper queue;
    public final Metrics metrics;
    public final HashMap pending;
    public static final int code = 0;
    static {
        // Registers the log tag for this tracker
        Logger2.tagFor("DelayedWorkTracker");
    }
    public WorkTracker(TaskHost taskHost, TaggedWrapper tag, Metrics metrics) {
        this.owner = taskHost;
        this.queue = tag;
        this.metrics = metrics;
        // Each tracker creates its own empty map at construction.
        this.pending = new HashMap<>();
    }
}
