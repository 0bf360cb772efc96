// Stand-in for the analytics service connection (named app.plugin.bridge.MeasurementUploader): no measurement service exists here, so binding only records the component asked for.
package app.plugin.bridge;

import android.content.ComponentName;

public class MeasurementUploader {
    public final Object app;
    public ComponentName requested;

    public MeasurementUploader(Object app) {
        this.app = app;
    }

    public void bindService(ComponentName component) {
        requested = component;
    }
}
