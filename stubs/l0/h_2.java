// Stand-in for CameraX's EncodedDataImpl (obfuscated l0.h_2): one output buffer of a codec and its info.
package l0;

import android.media.MediaCodec;

public final class h_2 {
    public final MediaCodec codec;
    public final int index;
    public final MediaCodec.BufferInfo info;

    public h_2(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        this.codec = codec;
        this.index = index;
        this.info = info;
    }
}
