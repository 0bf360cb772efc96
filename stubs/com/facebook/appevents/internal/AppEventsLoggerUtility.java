// Stand-in for Facebook's AppEventsLoggerUtility: the Graph API activity JSON.
package com.facebook.appevents.internal;

import android.content.Context;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppEventsLoggerUtility {
    private AppEventsLoggerUtility() {}

    public enum GraphAPIActivityType { MOBILE_INSTALL_EVENT, CUSTOM_APP_EVENTS }

    public static JSONObject getJSONObjectForGraphAPICall(GraphAPIActivityType type, s8.g_2 identifiers,
            String anonymousAppDeviceGUID, boolean limitEventUsage, Context context) throws JSONException {
        // Sets only these fields; the Facebook SDK's version also adds extended device info.
        JSONObject json = new JSONObject();
        json.put("event", type == GraphAPIActivityType.MOBILE_INSTALL_EVENT ? "MOBILE_APP_INSTALL" : "CUSTOM_APP_EVENTS");
        if (identifiers != null && identifiers.attributionId != null) {
            json.put("attribution", identifiers.attributionId);
        }
        if (identifiers != null && identifiers.androidAdvertiserId != null) {
            json.put("advertiser_id", identifiers.androidAdvertiserId);
            json.put("advertiser_tracking_enabled", !identifiers.limitTracking);
        }
        json.put("anon_id", anonymousAppDeviceGUID);
        json.put("application_tracking_enabled", !limitEventUsage);
        return json;
    }
}
