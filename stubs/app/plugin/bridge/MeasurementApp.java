// Stand-in for the analytics measurement app (named app.plugin.bridge.MeasurementApp): its components, which record locally and send nothing.
package app.plugin.bridge;

import android.content.Context;

public class MeasurementApp {
    public final Context context;
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final MeasurementEvents events = new MeasurementEvents();
    private final SessionStore sessionStore = new SessionStore();
    public volatile boolean enabled = true;

    public MeasurementApp(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SessionStore sessionStore() {
        return sessionStore;
    }

    public static void ensurePrefs(MeasurementPrefs prefs) {
        ensure(prefs);
    }

    public static void ensureLogger(MeasurementLogger logger) {
        ensure(logger);
    }

    public static void ensureEvents(MeasurementEvents events) {
        ensure(events);
    }

    private static void ensure(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
