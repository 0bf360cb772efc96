// Stand-in for New Relic's JSONArrayInstrumentation: forwards to JSONArray.toString.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;

public final class JSONArrayInstrumentation {
    private JSONArrayInstrumentation() {}

    public static String toString(JSONArray array) { return array.toString(); }
}
