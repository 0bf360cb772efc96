// Stand-in for the analytics event entry point (named app.plugin.bridge.MeasurementScope): events go to the app's recorder.
package app.plugin.bridge;

import android.os.Bundle;

public class MeasurementScope {
    public final MeasurementApp app;

    public MeasurementScope(MeasurementApp app) {
        this.app = app;
    }

    public void logEventInternal(String origin, String name, Bundle params, boolean fromApp, boolean custom, long time) {
        app.events.logEvent(time, params == null ? new Bundle() : params, origin, name);
    }
}
