// Stand-in for the measurement SDK's preferences component: its values kept in SharedPreferences.
package measurement;

import android.content.SharedPreferences;
import android.util.SparseArray;
import components.ComponentBase;
import health.HealthMonitor;

public final class MeasurementPrefs extends ComponentBase {
    public SharedPreferences sharedPreferences;
    public boolean hasBeenOpened;
    public HealthMonitor healthMonitor;
    public final PrefValue instanceIdPref = new PrefValue(this, "app_instance_id");
    public final PrefValue consentDiagnosticsPref = new PrefValue(this, "consent_diagnostics");
    public final PrefValue rolloutsPref = new PrefValue(this, "feature_rollouts");
    public final PrefValue firstOpenTime = new PrefValue(this, "first_open_time");
    public final PrefValue sessionId = new PrefValue(this, "session_id");
    public final PrefValue lastPauseTime = new PrefValue(this, "last_pause_time");
    public final PrefValue appOpenedFlag = new PrefValue(this, "app_backgrounded");
    public final PrefValue defaultEventParameters = new PrefValue(this, "default_event_parameters");
    private final SparseArray<Long> triggerTimestamps = new SparseArray<>();

    public MeasurementPrefs(MeasurementCore owner) {
        super(owner);
    }

    public SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = owner.context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        }
        return sharedPreferences;
    }

    public SharedPreferences getDefaultPreferences() {
        return owner.context.getSharedPreferences(owner.context.getPackageName() + "_preferences", 0);
    }

    public ConsentSettings getConsent() {
        return new ConsentSettings(null, getPreferences().getInt("consent_source", 100));
    }

    public void setDeferredCollection(boolean deferred) {
        getPreferences().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** A session lasts 30 minutes after the app was last paused. */
    public boolean isSessionExpired(long now) {
        return now - lastPauseTime.get() > 1800000L;
    }

    public SparseArray<Long> getTriggerTimestamps() {
        return triggerTimestamps;
    }
}
