// Stand-in for a media encoder wrapper (named codec.CodecHolder): its state holds the running MediaCodec, if any.
package codec;

import android.media.MediaCodec;

public class CodecHolder {
    public static class State {
        public MediaCodec codec;
    }

    public final State state = new State();
}
