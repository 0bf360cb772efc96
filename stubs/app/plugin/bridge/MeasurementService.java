// Stand-in for the measurement SDK's service core as the config store reaches it (named app.plugin.bridge.MeasurementService): a MeasurementCore whose logger callers check before use.
package app.plugin.bridge;

import android.content.Context;
import measurement.MeasurementCore;

public class MeasurementService extends MeasurementCore {
    public MeasurementService(Context context) {
        super(context);
    }

    public static void ensureInitialized(Object component) {
        ensureActive(component);
    }
}
