// Stand-in for the measurement SDK's setUserProperty task (obfuscated X_2): stores the user property (a null value removes it) on its worker.
package com.google.android.gms.internal.measurement;

public class X_2 implements Runnable {
    private final o0_2 sdk;
    private final String origin;
    private final String name;
    private final Object value;
    private final boolean fromApp;

    public X_2(o0_2 sdk, String origin, String name, Object value, boolean fromApp) {
        this.sdk = sdk;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        if (value == null) sdk.userProperties.remove(name);
        else sdk.userProperties.put(name, value);
    }
}
