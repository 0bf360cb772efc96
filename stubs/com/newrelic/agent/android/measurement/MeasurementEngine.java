// Stand-in for New Relic's MeasurementEngine: activity measurements are not recorded here.
package com.newrelic.agent.android.measurement;

import com.newrelic.agent.android.activity.NamedActivity;

public final class MeasurementEngine {
    public static void a(MeasurementEngine engine, NamedActivity activity, MeasurementPool pool) {}
}
