// Stand-in for Glide's default network callback (obfuscated Id.a_2; kind 1): posts each connectivity change to the
// monitor's listener on the main thread.
package Id;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function1;

public final class a_2 extends ConnectivityManager.NetworkCallback {
    private final C7.c_2 monitor;
    private final int kind;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a_2(Object monitor, int kind) {
        this.monitor = (C7.c_2) monitor;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        post(true);
    }

    @Override
    public void onLost(Network network) {
        post(false);
    }

    @SuppressWarnings("unchecked")
    private void post(boolean connected) {
        mainHandler.post(() -> {
            boolean changed = monitor.d != connected;
            monitor.d = connected;
            if (changed && monitor.e != null) {
                ((Function1<Object, Object>) monitor.e).invoke(connected);
            }
        });
    }
}
