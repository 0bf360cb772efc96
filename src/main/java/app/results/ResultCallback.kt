package app.results

import app.call2.CallAlerts2
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Answers one host API call from a Result: a success as a one-element list (null for Unit), a
 * failure as CallAlerts.errorDetails. The kind names the operation it answers.
 */
class ResultCallback(private val reply: BasicMessageChannel.Reply<Any?>, kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error != null) {
            reply.reply(CallAlerts2.errorDetails(error))
        } else {
            val value = result.getOrNull()
            reply.reply(listOf(if (value == Unit) null else value))
        }
    }
}
