// Stand-in for the analytics event recorder (named app.plugin.bridge.MeasurementEvents): events and user properties are kept in memory, nothing is uploaded.
package app.plugin.bridge;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeasurementEvents {
    public final List<Bundle> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    public synchronized void logEvent(long time, Bundle params, String origin, String name) {
        Bundle event = new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        event.putLong("_t", time);
        events.add(event);
    }

    public synchronized void setUserProperty(long time, Object value, String origin, String name) {
        userProperties.put(name, value);
    }
}
