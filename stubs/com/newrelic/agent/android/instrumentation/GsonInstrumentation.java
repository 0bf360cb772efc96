// Stand-in for New Relic's GsonInstrumentation: forwards to Gson.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public final class GsonInstrumentation {
    private GsonInstrumentation() {}

    public static void toJson(Gson gson, Object src, Type type, Appendable writer) { gson.toJson(src, type, writer); }
}
