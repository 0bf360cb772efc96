// Stand-in for New Relic's NamedActivity (only passed around here).
package com.newrelic.agent.android.activity;

public final class NamedActivity {
}
