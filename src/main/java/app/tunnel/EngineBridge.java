/*
 * Engine interface for creating requests that yield a PollOutcome, for reading state, active keys
 * and key scope, and for applying options. subscribe, observe and getSession deliver their results
 * through Function1 callbacks.
 */
package app.tunnel;

import com.google.android.gms.internal.measurement.M1_2;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public interface EngineBridge {
    PollOutcome createRequest(e9.h_2 request);

    L1.y_2 getState();

    Set getActiveKeys();

    void applyOptions(B2.d_2 options);

    KeyScope getKeyScope();

    void subscribe(com.google.crypto.tink.internal.u_2 source, Function1 function1);

    void observe(Function1 function1);

    void getSession(M1_2 requestConfig, Function1 function1);
}
