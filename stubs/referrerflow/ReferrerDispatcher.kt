// Stand-in for the install-referrer plugin's one-time delivery (named referrerflow.ReferrerDispatcher in the tree): the first delivery sets the flag, drops the timeout and calls the listener.
package referrerflow

import android.os.Handler
import install.ReferrerListener
import refs.FlagHolder

object ReferrerDispatcher {
    @JvmStatic
    fun dispatch(handler: Handler, flag: FlagHolder, listener: ReferrerListener, referrer: String?) {
        synchronized(flag) {
            if (flag.value) return
            flag.value = true
        }
        handler.removeCallbacksAndMessages(null)
        listener.onReferrer(referrer)
    }
}
