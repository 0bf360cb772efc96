// Stand-in for the measurement SDK's TCF preference listener: an IAB TCF value change schedules a refresh.
package measurement;

import android.content.SharedPreferences;

public final class TcfPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MeasurementApi api;

    public TcfPreferenceListener(MeasurementApi api) {
        this.api = api;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && key.startsWith("IABTCF_") && api.tcfTask != null) api.tcfTask.schedule(500L);
    }
}
