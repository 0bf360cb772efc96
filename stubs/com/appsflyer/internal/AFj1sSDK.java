// Stand-in for an AppsFlyer internal (obfuscated AFj1sSDK): its posted steps run the follow-up they are given.
package com.appsflyer.internal;

import android.content.Context;

public final class AFj1sSDK {
    public static void a(AFj1sSDK sdk, Context context, Runnable next, AFd1zSDK request) {
        next.run();
    }

    public static void d(AFj1sSDK sdk, AFi1cSDK task, Runnable next) {
        next.run();
    }
}
