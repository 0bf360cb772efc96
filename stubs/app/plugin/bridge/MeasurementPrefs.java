// Stand-in for the analytics session preferences (named app.plugin.bridge.MeasurementPrefs): kept in memory.
package app.plugin.bridge;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementPrefs {
    /** A session ends after this long without activity. */
    public static final long SESSION_TIMEOUT_MS = 30L * 60L * 1000L;

    public final AtomicBoolean sessionPending = new AtomicBoolean(true);
    public final AtomicLong lastActiveTime = new AtomicLong();
    public final AtomicLong sessionId = new AtomicLong();
    public final AtomicReference<String> firstReferrer = new AtomicReference<>();

    public boolean isSessionExpired(long now) {
        return now - lastActiveTime.get() > SESSION_TIMEOUT_MS;
    }
}
