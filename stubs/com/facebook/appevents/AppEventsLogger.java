// Stand-in for Facebook's AppEventsLogger: the anonymous device id, made once and kept in preferences.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static synchronized String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String id = prefs.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            prefs.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }
}
