// Stand-in for the measurement SDK's EES evaluator (obfuscated measurement.D_2): the app id and the config it was built from.
package com.google.android.gms.internal.measurement;

public class D_2 {
    public final String appId;
    public final byte[] config;

    public D_2(String appId, byte[] config) {
        this.appId = appId;
        this.config = config;
    }
}
