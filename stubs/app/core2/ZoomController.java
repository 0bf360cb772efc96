// Stand-in for ML Kit's barcode auto-zoom controller (named app.core2.ZoomController): zoom state under its lock, and the zoom it sets.
package app.core2;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ZoomController {
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            Log.d(tag, message);
        }
    }

    public static final class Config {
        /** Milliseconds a raised zoom is held before it is reset. */
        public final long autoResetDelay;

        public Config(long autoResetDelay) {
            this.autoResetDelay = autoResetDelay;
        }
    }

    public interface ZoomSetter {
        void setZoom(float ratio);
    }

    public static final Logger logger = new Logger("AutoZoom");

    public final Object lock = new Object();
    public final AtomicBoolean released = new AtomicBoolean();
    public final AtomicBoolean zoomInFlight = new AtomicBoolean();
    public final Config config;
    private final ZoomSetter setter;
    public int state;
    public Future<?> activeFuture;
    public float zoomRatio = 1.0F;
    public EventKey lastEvent;
    private long zoomedAtMs = SystemClock.elapsedRealtime();

    public ZoomController(Config config, ZoomSetter setter) {
        this.config = config;
        this.setter = setter;
    }

    public long elapsedSinceZoom() {
        return SystemClock.elapsedRealtime() - zoomedAtMs;
    }

    public void setZoom(float ratio, EventKey event, Object extras) {
        zoomRatio = ratio;
        lastEvent = event;
        zoomedAtMs = SystemClock.elapsedRealtime();
        setter.setZoom(ratio);
    }
}
