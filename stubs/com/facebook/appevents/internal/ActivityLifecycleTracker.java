// Stand-in for Facebook's ActivityLifecycleTracker: session tracking is a no-op here.
package com.facebook.appevents.internal;

import android.content.Context;

public final class ActivityLifecycleTracker {
    private ActivityLifecycleTracker() {}

    public static void b(long time, String activityName, Context context) {}

    public static void c(boolean enabled) {}
}
