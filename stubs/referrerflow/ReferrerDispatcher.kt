// Stand-in for the install-referrer plugin's one-time delivery (named referrerflow.ReferrerDispatcher in the tree): hands on to the app's ReferrerDelivery.
package referrerflow

import android.os.Handler
import app.platform.ReferrerDelivery
import install.ReferrerListener
import refs.FlagHolder

object ReferrerDispatcher {
    @JvmStatic
    fun dispatch(handler: Handler, flag: FlagHolder, listener: ReferrerListener, referrer: String?) {
        ReferrerDelivery.deliver(handler, flag, listener::onReferrer, referrer)
    }
}
