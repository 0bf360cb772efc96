// Stand-in for an AppsFlyer internal (obfuscated AFa1ySDK): deep-link intent handling is a no-op here.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

public final class AFa1ySDK {
    public static void h(AFa1ySDK sdk, Context context, Intent intent) {}
}
