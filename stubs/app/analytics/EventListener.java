// Stand-in for Play services' AppMeasurementSdk.OnEventListener (named app.analytics.EventListener): told of each logged event.
package app.analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
