// Stand-in for Play services' PlatformVersion (obfuscated L9.b_2): c = at least Android 8.0.
package L9;

import android.os.Build;

public final class b_2 {
    private b_2() {}

    public static boolean c() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
