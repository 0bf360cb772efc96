// Stand-in for an obfuscated holder (com.android.billingclient.api.B_2): slot d holds the scheduler a posted flush runs on.
package com.android.billingclient.api;

public class B_2 {
    public Object d;

    public B_2(Object d) {
        this.d = d;
    }
}
