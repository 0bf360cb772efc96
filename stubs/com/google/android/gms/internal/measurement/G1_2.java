// Stand-in for an async Handler factory (obfuscated measurement.G1_2): a Handler on the looper whose messages are asynchronous.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public final class G1_2 {
    private G1_2() {}

    public static Handler a(Looper looper) {
        return Handler.createAsync(looper);
    }
}
