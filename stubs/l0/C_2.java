// Stand-in for CameraX's SystemTimeProvider (obfuscated l0.C_2): i = uptime, s = realtime, in microseconds.
package l0;

import android.os.SystemClock;

public class C_2 {
    public long i() {
        return SystemClock.uptimeMillis() * 1000L;
    }

    public long s() {
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }
}
