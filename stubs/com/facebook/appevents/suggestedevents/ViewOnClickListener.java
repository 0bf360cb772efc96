// Stand-in for Facebook's suggested-events ViewOnClickListener: prediction logging is a no-op here.
package com.facebook.appevents.suggestedevents;

import org.json.JSONObject;

public final class ViewOnClickListener {
    public static void a(JSONObject viewData, String buttonText, ViewOnClickListener listener, String pathId) {}
}
