// Stand-in for an AppsFlyer internal (obfuscated AFd1ySDK): error reporting is a no-op here.
package com.appsflyer.internal;

public final class AFd1ySDK {
    public static void c(AFd1ySDK sdk, Throwable error, String message) {}
}
