// Stand-in for a library's progress future callback (named app.core2.ProgressFutureCallback): a finished progress
// value goes to its tracker under the report key, source and extra; a failure is logged.
package app.core2;

import android.util.Log;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ProgressFutureCallback {
    public final Tracker tracker;
    public final Object reportKey;
    public final Object reportSource;
    public final Object reportExtra;

    public ProgressFutureCallback(Tracker tracker, Object reportKey, Object reportSource, Object reportExtra) {
        this.tracker = tracker;
        this.reportKey = reportKey;
        this.reportSource = reportSource;
        this.reportExtra = reportExtra;
    }

    public void onFailure(Throwable error) {
        tracker.busy.set(false);
        Log.w("ProgressFutureCallback", "progress failed", error);
    }

    /** Keeps the latest progress and the reports made of it. */
    public static class Tracker {
        public final Object lock = new Object();
        public final AtomicBoolean busy = new AtomicBoolean();
        public float progress;
        public boolean stale;
        public final java.util.List<Object[]> reports = new java.util.ArrayList<>();

        public void refresh(boolean force) {
            stale = force;
        }

        public void report(Object key, Object source, float progress, Object extra) {
            synchronized (reports) {
                reports.add(new Object[] {key, source, progress, extra});
            }
        }
    }
}
