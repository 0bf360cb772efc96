// Stand-in for New Relic's HarvestTimer: nothing is harvested here, so its scheduled step does nothing.
package com.newrelic.agent.android.harvest;

public final class HarvestTimer {
    public static void a(HarvestTimer timer, HarvestTimer other, Runnable step) {}
}
