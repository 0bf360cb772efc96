// Stand-in for Media3's AsynchronousMediaCodecBufferEnqueuer.MessageParams (named app.media.CardDensity in the tree): one queued input buffer.
package app.media

import android.media.MediaCodec

class CardDensity {
    @JvmField var index = 0
    @JvmField var size = 0
    @JvmField val cryptoInfo = MediaCodec.CryptoInfo()
    @JvmField var presentationTimeUs = 0L
    @JvmField var flags = 0
}
