// Stand-in for the analytics logger (named app.plugin.bridge.MeasurementLogger): channels that write to the Android log.
package app.plugin.bridge;

import android.util.Log;
import java.util.Arrays;

public final class MeasurementLogger {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel internalWarning = new Channel(Log.WARN);
    public final Channel error = new Channel(Log.ERROR);
    public final Channel info = new Channel(Log.INFO);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel internalError = new Channel(Log.ERROR);

    /** An app id as shown in logs: null stays null. */
    public static Object safeString(String value) {
        return value;
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Object... args) {
            Log.println(priority, "FA", args.length == 0 ? message : message + " " + Arrays.toString(args));
        }

        /** A value or error given before its message. */
        public void log(Object value, Object... rest) {
            log(String.valueOf(value), rest);
        }

        public void logValue(long value, String message) {
            log(message, value);
        }
    }
}
