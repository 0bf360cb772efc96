// Stand-in for Media3's AsynchronousMediaCodecAdapter thread suppliers: kind 0 makes the callback thread, kind 1 the queueing thread of a track type.
package app.media

import android.os.HandlerThread
import app.di.InstanceProvider

class CodecThreadSupplier(private val trackType: Int, private val kind: Int) : InstanceProvider {
    override fun get(): HandlerThread {
        val role = if (kind == 0) "MediaCodecAsyncAdapter" else "MediaCodecQueueingThread"
        return HandlerThread("ExoPlayer:$role:$trackType")
    }
}
