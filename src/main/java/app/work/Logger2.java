/*
 * Level-filtered wrapper over android.util.Log, with one lazily created shared instance. A message
 * is logged only when level is at or below the threshold for its severity: 4 for info, 5 for
 * warning and 6 for error.
 */
package app.work;

import android.util.Log;

public final class Logger2 {
    public static volatile Logger2 instance = null;
    public static final Object lock = new Object();
    public final int level;

    public Logger2(int level) {
        this.level = level;
    }

    public final void error(String tag, String message) {
        if (this.level <= 6) {
            Log.e(tag, message);
        }
    }

    public final void errorWithCause(String tag, String message, Throwable throwable) {
        if (this.level <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    public final void info(String tag, String message) {
        if (this.level <= 4) {
            Log.i(tag, message);
        }
    }

    public final void warning(String tag, String message) {
        if (this.level <= 5) {
            Log.w(tag, message);
        }
    }

    /**
     * Keeps at most the first 20 characters of name, so the tag is at most 23 characters. For
     * example, a 25-character name becomes WM- plus its first 20 characters.
     */
    public static String tagFor(String name) {
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (name.length() >= 20) {
            name = name.substring(0, 20);
        }
        sb.append(name);
        return sb.toString();
    }

    /**
     * The first call creates a level-3 logger under lock, which lets info, warning and error all
     * through. Later calls return that same object.
     */
    public static Logger2 getInstance() {
        Logger2 logger2;
        synchronized (lock) {
            if (instance == null) {
                instance = new Logger2(3);
            }
            logger2 = instance;
        }
        return logger2;
    }
}
