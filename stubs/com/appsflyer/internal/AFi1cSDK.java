// Stand-in for an AppsFlyer internal type (obfuscated AFi1cSDK).
package com.appsflyer.internal;

public final class AFi1cSDK {
}
