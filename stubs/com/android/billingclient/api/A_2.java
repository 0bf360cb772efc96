// Stand-in for Play Billing's canned results (obfuscated A_2): k is the service timeout result.
package com.android.billingclient.api;

public final class A_2 {
    private A_2() {}

    public static final f_2 k = new f_2(-3, "Timeout communicating with service.");
}
