// Stand-in for Media3's DashMediaSource (obfuscated u3.f_2): the manifest load state and the callbacks of its loader.
package u3;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;

public abstract class f_2 {
    public EventDispatcher h0 = new EventDispatcher();
    public v3.c_2 x0;
    public long D0 = -9223372036854775807L;
    public int C0;
    public RetryPolicy d0 = new RetryPolicy();
    public Handler u0 = new Handler(Looper.getMainLooper());
    public Runnable m0;
    public IOException t0;
    public boolean y0 = true;
    public long z0;
    public long A0;
    public int E0;
    public final Object k0 = new Object();
    public Uri v0;
    public long B0 = -9223372036854775807L;

    /** onLoadCanceled for a manifest loadable (an L3.r_2). */
    public abstract void z(Object loadable, long elapsedMs, long loadDurationMs);

    public abstract void A(IOException error);

    public abstract void y();

    public abstract void C(v3.c_2.Timing timing, Object parser);

    public abstract void B(boolean scheduleRefresh);

    /** MediaSourceEventListener.EventDispatcher: h = load started, d = completed, g = error. */
    public static class EventDispatcher {
        public void h(Object info, int dataType, int trackType, Object format, int reason, Object data, long startUs, long endUs, int retryCount) {}

        public void d(Object info, int dataType) {}

        public void g(Object info, int dataType, IOException error, boolean wasCanceled) {}
    }

    /** LoadErrorHandlingPolicy: o = the minimum loadable retry count for a data type (6 for manifests, else 3). */
    public static class RetryPolicy {
        public int o(int dataType) {
            return dataType == 7 ? 6 : 3;
        }
    }
}
