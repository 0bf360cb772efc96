// Stand-in for Media3's AsynchronousMediaCodecBufferEnqueuer (named app.media.EndpointKind in the tree): the codec its handler queues into, the first failure and the flush condition.
package app.media

import android.media.MediaCodec
import android.os.ConditionVariable
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

class EndpointKind(@JvmField val codec: MediaCodec) {
    @JvmField val pendingException = AtomicReference<RuntimeException?>()
    @JvmField val conditionVariable = ConditionVariable()

    companion object {
        @JvmField val QUEUE_LOCK = Any()
        @JvmField val MESSAGE_PARAMS_POOL = ArrayDeque<CardDensity>()
    }
}
