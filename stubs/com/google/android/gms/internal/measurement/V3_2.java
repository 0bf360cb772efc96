// Stand-in for the analytics flag-supplier warm-up (obfuscated measurement.V3_2): there are no server-side flags here, so there is nothing to load.
package com.google.android.gms.internal.measurement;

public final class V3_2 {
    private V3_2() {}

    public static void a() {}
}
