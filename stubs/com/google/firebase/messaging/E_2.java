// Stand-in for Firebase messaging's WakeLockHolder (obfuscated E_2): no wake lock is taken here, so completing an intent releases nothing.
package com.google.firebase.messaging;

import android.content.Intent;

public final class E_2 {
    private E_2() {}

    public static void b(Intent intent) {}
}
