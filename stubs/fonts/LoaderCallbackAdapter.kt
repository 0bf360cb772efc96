// Stand-in for EmojiCompat initializer's loader callback: forwards to the caller's callback, then shuts the loader's executor down.
package fonts

import app.core2.InitializationParams
import java.util.concurrent.ThreadPoolExecutor

class LoaderCallbackAdapter(private val callback: InitializationParams, private val executor: ThreadPoolExecutor) : InitializationParams() {
    override fun onLoaded(metadata: Any) {
        try {
            callback.onLoaded(metadata)
        } finally {
            executor.shutdown()
        }
    }

    override fun onFailed(error: Throwable?) {
        try {
            callback.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
