package app.audio.player

import io.flutter.plugin.common.BasicMessageChannel

/**
 * Sends a Pigeon API's result back on [reply]: a value as a one-element list, a failure as
 * [code, message, details] (the autofill API uses kind 4).
 */
class CompletionCallback(private val reply: BasicMessageChannel.Reply<Any?>, private val kind: Int) : (Ce.r_2<*>) -> Unit {
    override fun invoke(result: Ce.r_2<*>) {
        val error = Ce.r_2.a(result.d)
        reply.reply(
            if (error == null) {
                listOf(result.d)
            } else {
                listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${android.util.Log.getStackTraceString(error)}")
            },
        )
    }
}
