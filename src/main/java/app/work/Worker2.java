/*
 * Base for background workers. It keeps the application context and worker parameters and tracks
 * stop requests through an atomic reason code. Subclasses supply startWork and
 * getForegroundInfoAsync.
 */
package app.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

import app.futures.CameraManagerState;

public abstract class Worker2 {
    public boolean used;
    // -256 means no stop has been requested
    public final AtomicInteger stopReason = new AtomicInteger(-256);
    public final Context appContext;
    public final WorkerParameters workerParams;

    public abstract CameraManagerState startWork();

    /**
     * Rejects a null context or null parameters up front with IllegalArgumentException.
     */
    public Worker2(Context context, WorkerParameters workerParams) {
        if (context == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (workerParams == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.workerParams = workerParams;
        this.appContext = context;
    }

    public abstract CameraManagerState getForegroundInfoAsync();

    public void onStopped() {
    }

    /**
     * Any reason other than -256, including another negative value, counts as stopped.
     * isStopRequested defers to this unless a subclass overrides it.
     */
    public final boolean isStopped() {
        return this.stopReason.get() != -256;
    }

    public boolean isStopRequested() {
        return isStopped();
    }
}
