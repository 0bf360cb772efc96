/*
 * Receives a reply message, parses its json string and delivers exactly one outcome to onResult,
 * provided the shared flag is still unset. A parsed object yields an ErrorVerdict when it has an
 * error entry, EmptyResult when notImplemented is true, and ValueResult wrapping ok otherwise. A
 * missing, malformed or non-object payload becomes a service-unreachable error.
 */
package app.vpn

import android.os.Handler
import android.os.Message
import app.galvetra.JsonParser
import app.tunnel.EmptyResult
import app.tunnel.ErrorVerdict
import app.tunnel.TunnelErrors
import app.tunnel.TunnelException
import app.tunnel.TunnelFailure
import app.tunnel.ValueResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Turns the tunnel process's JSON reply into a result and hands it to
 * [onResult] at most once.
 */
class ReplyHandler(
    private val replyReceived: AtomicBoolean,
    private val onResult: (Any?) -> Unit,
) : Handler.Callback {

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(message: Message): Boolean {
        // Returning false for any other what code leaves the message to the Handler's own
        // handleMessage.
        if (message.what != 10) return false
        // A message with no data bundle or no json key gives a null payload, which ends in the
        // unreadable-reply error.
        val payload = message.data?.getString("json")
        val parsed: Map<String, Any?>? = payload?.let {
            try {
                JsonParser(it).run {
                    skipWhitespace()
                    // The text must hold exactly one JSON value; anything after it, even valid
                    // JSON, raises the trailing-characters failure.
                    val value = readValue(0)
                    skipWhitespace()
                    if (!atEnd()) throw TunnelFailure("trailing characters at $pos")
                    // A top-level array, string or number is read successfully but gives null
                    // here, so it counts as unreadable.
                    value as? Map<String, Any?>
                }
            } catch (failure: TunnelFailure) {
                // Only TunnelFailure is caught; it is the parser's failure type, and it also
                // covers the trailing-characters check.
                null
            }
        }
        val outcome: Any = when {
            parsed != null -> {
                // Precedence is error, then notImplemented, then ok; an object with both error and
                // ok is treated as an error.
                val error = parsed["error"]
                if (error != null) {
                    val body = error as? Map<String, Any?>
                    val code = body?.get("code") as? String
                    // An error entry without a string code is reported as unreadable, whatever
                    // other fields it holds.
                    if (body == null || code == null) {
                        ErrorVerdict(TunnelErrors.serviceUnreachableError(
                            "the tunnel process sent an unreadable error"))
                    } else {
                        // The message falls back to the code, so {"error":{"code":"x"}} yields
                        // TunnelException("x", "x", null).
                        ErrorVerdict(TunnelException(
                            code, body["message"] as? String ?: code,
                            body["details"] as? Map<String, Any?>))
                    }
                } else if (parsed["notImplemented"] == true) EmptyResult.INSTANCE
                else ValueResult(parsed["ok"])
            }
            else -> ErrorVerdict(TunnelErrors.serviceUnreachableError(
                "the tunnel process sent an unreadable reply"))
        }
        if (replyReceived.compareAndSet(false, true)) onResult(outcome)
        // The message counts as handled even when the flag was already set and the outcome was
        // dropped.
        return true
    }
}
