// Stand-in for ML Kit's SharedPrefManager (named common.ApiScheduler): the SDK instance id, made once and kept.
package common;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class ApiScheduler {
    private final SharedPreferences prefs;

    public ApiScheduler(Context context) {
        prefs = context.getSharedPreferences("com.google.mlkit.internal", 0);
    }

    public synchronized String getMlSdkInstanceId() {
        String id = prefs.getString("ml_sdk_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("ml_sdk_instance_id", id).apply();
        }
        return id;
    }
}
