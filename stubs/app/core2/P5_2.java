// Stand-in for CameraX's Logger (obfuscated app.core2.P5_2): a = debug (message stripped in the build), h = info,
// b = warning, c = error with its cause.
package app.core2;

import android.util.Log;

public final class P5_2 {
    private P5_2() {}

    public static boolean a(String tag) {
        return Log.isLoggable(truncate(tag), Log.DEBUG);
    }

    public static void h(String tag, String message) {
        Log.i(truncate(tag), message);
    }

    public static void b(String tag, String message) {
        Log.w(truncate(tag), message);
    }

    public static void c(String tag, String message, Throwable cause) {
        Log.e(truncate(tag), message, cause);
    }

    private static String truncate(String tag) {
        return tag.length() <= 23 ? tag : tag.substring(0, 23);
    }
}
