package app.vpn

import android.os.Handler
import android.os.HandlerThread
import android.os.Messenger

/**
 * The app process's state messenger, as the last start intent handed it in ([kind] names the
 * sender thread); sends run on [handler], off the worker that produces them.
 */
class MessengerHolder(kind: Int) {
    @Volatile var messenger: Messenger? = null
    val handler: Handler = Handler(HandlerThread("vpn-messenger-$kind").apply { start() }.looper)
}
