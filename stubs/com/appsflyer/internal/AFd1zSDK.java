// Stand-in for an AppsFlyer internal type (obfuscated AFd1zSDK).
package com.appsflyer.internal;

public final class AFd1zSDK {
}
