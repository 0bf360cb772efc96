// Stand-in for CameraX's EncoderImpl (obfuscated l0.z_2): a = tag, b = lock, c = video encoder, f = codec, g = input,
// p = paused ranges, q = format, u/v = callback and its executor, w = state, x = running range, y = total paused us,
// z = stop pending, A = last presentation us, B = stop timeout, F = end of stream signalled.
package l0;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Range;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public class z_2 {
    public final String a;
    public final Object b = new Object();
    public final boolean c;
    public final MediaCodec f;
    public Object g;
    public final ArrayDeque<Range<Long>> p = new ArrayDeque<>();
    public Object q;
    public l_2 u;
    public Executor v;
    public v_2 w = v_2.CONFIGURED;
    public Range<Long> x = Range.create(Long.MAX_VALUE, Long.MAX_VALUE);
    public long y;
    public boolean z;
    public long A;
    public Future<?> B;
    public boolean F;
    private final C_2 clock = new C_2();
    private final boolean realtimeInput;

    public z_2(String tag, MediaCodec codec, boolean videoEncoder, boolean realtimeInput) {
        a = tag;
        f = codec;
        c = videoEncoder;
        this.realtimeInput = realtimeInput;
    }

    /** Whether the codec's timestamps are on the realtime base and need moving to uptime. */
    public boolean c() {
        return realtimeInput;
    }

    /** A realtime timestamp on the uptime base. */
    public long o(long us) {
        return us - (clock.s() - clock.i());
    }

    /** Handles an encode error: the encoder enters ERROR and the callback hears of it. */
    public void e(String message, int error, Throwable cause) {
        l_2 callback;
        Executor executor;
        synchronized (b) {
            w = v_2.ERROR;
            callback = u;
            executor = v;
        }
        if (callback != null && executor != null) {
            executor.execute(() -> callback.c(cause));
        }
    }

    public void b(String message, int error, Throwable cause) {
        e(message, error, cause);
    }

    /** Asks the codec for a key frame. */
    public void h() {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        f.setParameters(params);
    }

    /** Suspends or resumes the codec's input. */
    public void j(boolean paused) {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, paused ? 1 : 0);
        f.setParameters(params);
    }

    /** Completes a stop: the encoder is configured again and the callback hears the encode stopped. */
    public void l() {
        l_2 callback;
        Executor executor;
        synchronized (b) {
            w = v_2.CONFIGURED;
            callback = u;
            executor = v;
        }
        if (callback != null && executor != null) {
            executor.execute(callback::d);
        }
    }
}
