/*
 * Packs many small one-argument functions into one class, with an integer kind fixed at
 * construction choosing which one runs. The functions cover character tests, hex formatting of
 * bytes, field reads, unwrapping a context, decoding base64 from a PEM match and raising a
 * session's token floor. Each branch casts its argument to the type it expects, so an argument of
 * another type throws ClassCastException.
 */
package app.dispatch4

import af.a0_2
import af.w_2
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import app.core2.Base64Codec
import app.miniapp.PageState
import app.mtls.ControlSession
import app.mtls.SessionStoreException
import app.share2.ShareChatItem
import com.hiennv.flutter_callkit_incoming.Utils
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import d0.g_2
import s0.C_2
import s0.k_2
import s0.t_2
import java.lang.ref.WeakReference
import java.net.URL
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.text.MatchResult

class DispatchFunction(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0 to 28 returns false.
        return when (kind) {
        0 -> { val it = arg as DispatchEvent; Unit }
        1 -> arg == null
        2 -> { val it = arg as Char; it == '-' }
        3 -> { val it = arg as Char; it == '-' }
        4 -> { val it = arg as Char; it == 'T' || it == 't' }
        5 -> { val it = arg as Char; it == ':' }
        6 -> { val it = arg as Char; it == ':' }
        7 -> { val it = arg as Char; it in '0'..'9' }
        8 -> (arg as CoroutineContext.Element) as? w_2
        9 -> (arg as CoroutineContext.Element) as? a0_2
        10 -> (arg as PageState).container
        // Formats a byte as two lowercase hex digits, so 10 gives "0a" and -1 gives "ff".
        11 -> "%02x".format(arg as Byte)
        // Gives the base context only for a ContextWrapper; any other context yields null.
        12 -> ((arg as Context) as? ContextWrapper)?.baseContext
        13 -> arg as UUID
        14 -> Utils.Companion.a(arg as WeakReference<*>)
        15 -> { val it = arg as Void?; g_2.b }
        16 -> (arg as ShareChatItem).chatId
        17 -> {
            val it = arg as k_2
            val enter = C_2.a(null, 3)
            val exit = C_2.b(null, 3)
            t_2(enter, exit)
        }
        18 -> (arg as ShareChatItem).chatName
        19 -> { val it = arg as Resources; true }
        20 -> "%02x".format(arg as Byte)
        21 -> "%02x".format(arg as Byte)
        22 -> "%02x".format(arg as Byte)
        23 -> { val it = arg as Thread; true }
        24 -> {
            // Takes the first capture group and strips all whitespace, such as line breaks, so
            // only base64 characters reach the decoder.
            val pem = (arg as MatchResult).groupValues[1]
                .filterNot { it.isWhitespace() }
            Base64Codec.decode(pem) ?: throw SessionStoreException(
                "the mTLS PEM is not valid base64"
            )
        }
        25 -> "%02x".format(arg as Byte)
        // Raises the token floor to at least the recovery token's expiry.
        26 -> (arg as ControlSession?)?.let { s ->
            val recoveryExpires = s.recovery?.expiresAtEpochMs ?: 0L
            // With a floor of 1000 and a recovery expiry of 5000 the floor becomes 5000; with no
            // recovery the floor stays as it is, and a null session gives null.
            s.copy(tokenFloorEpochMs = maxOf(s.tokenFloorEpochMs, recoveryExpires))
        }
        27 -> URLConnectionInstrumentation.openConnection((arg as URL).openConnection())
        28 -> { val it = arg as String; Unit }
        else -> false
        }
    }
}
