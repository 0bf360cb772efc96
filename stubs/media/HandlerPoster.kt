// Stand-in for Media3's HandlerWrapper (named media.HandlerPoster in the tree): posts to a looper's handler.
package media

import android.os.Handler

class HandlerPoster(@JvmField val handler: Handler) {
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}
