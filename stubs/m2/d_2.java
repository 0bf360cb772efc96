// Stand-in for CameraX's DebugUtils (obfuscated m2.d_2): c = a duration in microseconds as HH:mm:ss.SSS.
package m2;

import java.util.Locale;

public final class d_2 {
    private d_2() {}

    public static String c(long us) {
        long ms = us / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000L, ms / 60000L % 60, ms / 1000L % 60, ms % 1000);
    }
}
