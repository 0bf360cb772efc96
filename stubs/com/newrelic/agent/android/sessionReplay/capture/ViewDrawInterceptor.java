// Stand-in for New Relic's session-replay ViewDrawInterceptor: frames are not captured here.
package com.newrelic.agent.android.sessionReplay.capture;

import android.view.View;

public final class ViewDrawInterceptor {
    public static void a(ViewDrawInterceptor interceptor, long time, View[] views) {}
}
