// Stand-in for Facebook's AppEventsLoggerImpl: there is no install referrer.
package com.facebook.appevents;

public final class AppEventsLoggerImpl {
    private AppEventsLoggerImpl() {}

    public static String getInstallReferrer() {
        return null;
    }
}
