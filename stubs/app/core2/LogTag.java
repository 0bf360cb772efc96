// Stand-in for a library's tagged logger (named app.core2.LogTag).
package app.core2;

import android.util.Log;

public final class LogTag {
    private LogTag() {}

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
