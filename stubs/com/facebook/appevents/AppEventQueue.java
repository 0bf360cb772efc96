// Stand-in for Facebook's AppEventQueue: there is nothing queued to flush.
package com.facebook.appevents;

public final class AppEventQueue {
    private AppEventQueue() {}

    public static void b(FlushReason reason) {}
}
