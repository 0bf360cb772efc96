// Stand-in for Play services' GoogleSignInOptions: d() reads stored options back from their JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInOptions {
    public final JSONObject json;

    private GoogleSignInOptions(JSONObject json) {
        this.json = json;
    }

    public static GoogleSignInOptions d(String json) throws JSONException {
        return json == null ? null : new GoogleSignInOptions(new JSONObject(json));
    }
}
