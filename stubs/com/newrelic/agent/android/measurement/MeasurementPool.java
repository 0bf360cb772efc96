// Stand-in for New Relic's MeasurementPool (only passed around here).
package com.newrelic.agent.android.measurement;

public final class MeasurementPool {
}
