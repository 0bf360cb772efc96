// Stand-in for a Play services internal value holder (obfuscated measurement.M1_2): two values and a flag, used by callers as a request or a builder.
package com.google.android.gms.internal.measurement;

public class M1_2 {
    public Object e;
    public Object i;
    public boolean d;

    public M1_2() {}

    public M1_2(Object e, Object i, boolean d) {
        this.e = e;
        this.i = i;
        this.d = d;
    }

    /**
     * A queued task finished: only the first result counts. It is kept in the holder, the queue is
     * marked idle (d) and the task with its result goes to the queue's handler (e).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void d(M1_2 queue, app.core2.ResultHolder holder, Object task, app.ref.CompletionFlag flag, Object result) {
        if (flag.done) return;
        flag.done = true;
        holder.value = result;
        synchronized (queue) {
            queue.d = false;
        }
        if (queue.e instanceof kotlin.jvm.functions.Function2) {
            ((kotlin.jvm.functions.Function2) queue.e).invoke(task, result);
        }
    }

    /**
     * Media3's AsynchronousMediaCodecAdapter.Factory.createAdapter under this holder (e and i supply the callback and queueing
     * threads, d synchronizes codec calls with queueing). The stand-in makes, configures and starts the configuration's codec
     * and drives it synchronously, so the threads are not started.
     */
    public codec.CodecAdapter h(app.camera.CameraRegistry config) throws java.io.IOException {
        android.media.MediaCodec codec = android.media.MediaCodec.createByCodecName(((codec.CodecInfo) config.codecInfo).name);
        try {
            codec.configure((android.media.MediaFormat) config.mediaFormat, (android.view.Surface) config.surface,
                    (android.media.MediaCrypto) config.mediaCrypto, 0);
            codec.start();
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
        return new adapter.SyncCodecAdapter(codec, (audio.LoudnessController) config.loudnessController);
    }
}
