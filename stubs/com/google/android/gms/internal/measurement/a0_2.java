// Stand-in for the measurement SDK's setUserId task (obfuscated a0_2): sets the SDK's user id on its worker.
package com.google.android.gms.internal.measurement;

public class a0_2 implements Runnable {
    private final o0_2 sdk;
    private final String userId;

    public a0_2(o0_2 sdk, String userId) {
        this.sdk = sdk;
        this.userId = userId;
    }

    @Override
    public void run() {
        sdk.userId = userId;
    }
}
