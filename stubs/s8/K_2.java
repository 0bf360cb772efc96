// Stand-in for Facebook's Utility (obfuscated s8.K_2): C logs an exception at debug level.
package s8;

import android.util.Log;

public final class K_2 {
    private K_2() {}

    public static void C(String tag, Exception e) {
        if (e != null) {
            Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
