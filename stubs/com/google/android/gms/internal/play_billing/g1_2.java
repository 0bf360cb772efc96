// Stand-in for Play Billing's logged failure reasons (obfuscated play_billing.g1_2).
package com.google.android.gms.internal.play_billing;

public enum g1_2 {
    EXECUTE_ASYNC_TIMEOUT
}
