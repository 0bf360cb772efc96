package app.platform

import android.os.Handler
import app.ref.CompletionFlag

object ReferrerDelivery {
    /** Hands [referrer] to [callback] unless a delivery already happened; the pending timeout is dropped. */
    @JvmStatic
    fun deliver(timeoutHandler: Handler, onceFlag: CompletionFlag, callback: (String?) -> Unit, referrer: String?) {
        synchronized(onceFlag) {
            if (onceFlag.done) return
            onceFlag.done = true
        }
        timeoutHandler.removeCallbacksAndMessages(null)
        callback(referrer)
    }
}
