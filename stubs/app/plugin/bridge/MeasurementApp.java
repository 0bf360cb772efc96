// Stand-in for the analytics measurement core under the name app.plugin.bridge.MeasurementApp: a measurement.MeasurementCore with the session components these callers read, which record locally and send nothing.
package app.plugin.bridge;

import android.content.Context;
import measurement.MeasurementCore;

public class MeasurementApp extends MeasurementCore {
    /** The session preferences (hides the core's stored preferences for callers of this name). */
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final MeasurementEvents events = new MeasurementEvents();
    private final SessionStore sessionStore = new SessionStore();

    public MeasurementApp(Context context) {
        super(context);
    }

    public SessionStore sessionStore() {
        return sessionStore;
    }

    public static void ensurePrefs(MeasurementPrefs prefs) {
        ensureActive(prefs);
    }

    public static void ensureLogger(MeasurementLogger logger) {
        ensureActive(logger);
    }

    public static void ensureEvents(MeasurementEvents events) {
        ensureActive(events);
    }
}
