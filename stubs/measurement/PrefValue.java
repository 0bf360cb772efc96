// Stand-in for the measurement SDK's stored preference values: one key of the measurement preferences each.
package measurement;

import android.content.SharedPreferences;
import android.os.Bundle;

public final class PrefValue {
    private final MeasurementPrefs prefs;
    private final String key;

    PrefValue(MeasurementPrefs prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    private SharedPreferences store() {
        return prefs.getPreferences();
    }

    public String read() {
        return store().getString(key, null);
    }

    public void write(String value) {
        store().edit().putString(key, value).apply();
    }

    public long get() {
        return store().getLong(key, 0L);
    }

    public void set(long value) {
        store().edit().putLong(key, value).apply();
    }

    public void set(boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    /** The stored string values under this key's prefix, as a bundle. */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for (java.util.Map.Entry<String, ?> e : store().getAll().entrySet()) {
            if (e.getKey().startsWith(key + ".")) bundle.putString(e.getKey().substring(key.length() + 1), String.valueOf(e.getValue()));
        }
        return bundle;
    }
}
