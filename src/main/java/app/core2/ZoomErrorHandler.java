/*
 * Failure callback for a zoom request. It carries the request's parameters and, on error, logs a
 * warning and clears the owning controller's zoomInFlight flag.
 */
package app.core2;

import android.util.Log;

import app.diagnostics.PlatformLogger;

import com.newrelic.agent.android.instrumentation.LogInstrumentation;

public final class ZoomErrorHandler {
    public final EventKey camera;
    public final float minZoom;
    public final AutoZoomController owner;
    public final ZoomPolicy zoomPolicy;
    public final float targetZoom;

    public ZoomErrorHandler(AutoZoomController owner, EventKey camera, float minZoom, ZoomPolicy zoomPolicy, float targetZoom) {
        this.camera = camera;
        this.minZoom = minZoom;
        this.zoomPolicy = zoomPolicy;
        this.targetZoom = targetZoom;
        this.owner = owner;
    }

    public final void onZoomError(Throwable anyKey) {
        PlatformLogger platformLogger = AutoZoomController.logger;
        String str = "Unable to set zoom to " + this.targetZoom;
        // Level 5 is android.util.Log.WARN. The check uses the shared logger's tag, while the
        // message goes out under the AutoZoom tag with that logger's prefix and the throwable
        // attached.
        if (Log.isLoggable(platformLogger.tag, 5)) {
            LogInstrumentation.w("AutoZoom", platformLogger.withPrefix(str), anyKey);
        }
        // Runs whether or not the warning was logged, so the flag is cleared after every failure.
        this.owner.zoomInFlight.set(false);
    }
}
