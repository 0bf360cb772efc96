// Stand-in for the measurement SDK's queued task (obfuscated b0_2); kind 2 registers an event listener proxy with the service once it is loaded.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

public class b0_2 implements Runnable {
    private final o0_2 sdk;
    private final l0_2 listener;
    private final int kind;

    public b0_2(o0_2 sdk, l0_2 listener, int kind) {
        this.sdk = sdk;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) throw new UnsupportedOperationException("b0_2 kind " + kind);
        o0_2.MeasurementService service = sdk.f;
        if (service == null) return;
        try {
            service.registerOnMeasurementEventListener(listener);
        } catch (RemoteException e) {
            android.util.Log.w("FA", "Failed to register event listener", e);
        }
    }
}
