package runnables

import app.core.CoreDispatcher
import channel.ChannelEventEmitter

/** mobile_scanner's publishEvent body (kind 22): sends [payload] to the scanner's event sink, when Dart listens. */
class TaskRunnable(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        val emitter = (target as CoreDispatcher).primary as ChannelEventEmitter?
        emitter?.success(payload)
    }
}
