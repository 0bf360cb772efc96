// Stand-in for CameraX's EncoderImpl.MediaCodecCallback (obfuscated l0.x_2): a = timebase converter, l = its encoder,
// b = end of stream pending, c = start posted, d = first frame sent, e = stopped, f = last accepted us,
// g = last sent us, h = paused, i = waiting for key frame, j = codec reset, k = first frame after start.
package l0;

import java.util.concurrent.Executor;

public class x_2 {
    public B_2 a;
    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public long f;
    public long g;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k = true;
    public final z_2 l;

    public x_2(z_2 encoder, B_2 converter) {
        l = encoder;
        a = converter;
    }

    /** Reaches the end of the stream: no more frames are sent and the encoder completes its stop. */
    public void a() {
        if (e) {
            return;
        }
        e = true;
        l.l();
    }

    /** Hands one encoded buffer to the callback on its executor. */
    public void b(h_2 data, l_2 callback, Executor executor) {
        executor.execute(() -> callback.b(data));
    }
}
