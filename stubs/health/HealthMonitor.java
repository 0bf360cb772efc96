// Stand-in for the measurement SDK's health monitor: the preference keys and window it counts health values in.
package health;

import measurement.MeasurementPrefs;

public final class HealthMonitor {
    public MeasurementPrefs prefs;
    public String startKey;
    public String countKey;
    public String valueKey;
    public long windowMillis;
}
