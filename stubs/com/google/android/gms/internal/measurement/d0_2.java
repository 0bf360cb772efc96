// Stand-in for the measurement SDK's setSessionTimeoutDuration task (obfuscated d0_2): sets the SDK's session timeout on its worker.
package com.google.android.gms.internal.measurement;

public class d0_2 implements Runnable {
    private final o0_2 sdk;
    private final long millis;

    public d0_2(o0_2 sdk, long millis) {
        this.sdk = sdk;
        this.millis = millis;
    }

    @Override
    public void run() {
        sdk.sessionTimeoutMillis = millis;
    }
}
