// Stand-in for the measurement SDK's session tracker: the engagement timer it restarts.
package measurement;

import android.os.SystemClock;
import components.ComponentBase;

public final class SessionTracker extends ComponentBase {
    public final EngagementTimer engagementTimer = new EngagementTimer();

    public SessionTracker(MeasurementCore owner) {
        super(owner);
        initialized = true;
    }

    public static final class EngagementTimer {
        public long startedAt;

        public void restart() {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
