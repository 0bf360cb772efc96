package app.tunnel

import channel.MethodResult

/**
 * Posted on the bridge's handler. Kind 0 sends the state in [second] to the bridge's ([first])
 * state listener, if one listens; kind 1 answers the method result in [second] with the
 * [AnswerOutcome] in [first].
 */
class DelayedCancelTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (first as VpnTunnelBridge).eventSink?.success((second as ConnectionState).wireName)
            1 -> {
                val result = second as MethodResult
                when (val outcome = first as AnswerOutcome) {
                    is Success -> result.success(outcome.value)
                    NotImplemented -> result.notImplemented()
                    is BridgeFailure -> result.error(outcome.error.code, outcome.error.message, outcome.error.details)
                }
            }
            // Lock-update timeout (app.database.DatabaseConfiguration): the queued update no longer applies.
            23, 25 -> (second as java.util.concurrent.atomic.AtomicBoolean).set(false)
            else -> throw UnsupportedOperationException("DelayedCancelTask kind $kind")
        }
    }
}
