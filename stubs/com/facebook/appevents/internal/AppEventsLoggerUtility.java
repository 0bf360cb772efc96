// Stand-in for Facebook's AppEventsLoggerUtility: the Graph API activity JSON.
package com.facebook.appevents.internal;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventsLoggerUtility {
    private AppEventsLoggerUtility() {}

    public enum GraphAPIActivityType { MOBILE_INSTALL_EVENT, CUSTOM_APP_EVENTS }

    public static JSONObject getJSONObjectForGraphAPICall(GraphAPIActivityType type, String attributionId,
            String anonymousAppDeviceGUID, boolean limitEventUsage, Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", type == GraphAPIActivityType.MOBILE_INSTALL_EVENT ? "MOBILE_APP_INSTALL" : "CUSTOM_APP_EVENTS");
        if (attributionId != null) {
            json.put("attribution", attributionId);
        }
        json.put("anon_id", anonymousAppDeviceGUID);
        json.put("application_tracking_enabled", !limitEventUsage);
        return json;
    }
}
