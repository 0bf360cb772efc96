// Stand-in for the measurement SDK's event listener proxy (obfuscated l0_2): hands each event to the app's listener.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import app.analytics.EventListener;

public class l0_2 {
    public final EventListener a;

    public l0_2(EventListener listener) {
        this.a = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        a.onEvent(origin, name, params, timestampMillis);
    }
}
