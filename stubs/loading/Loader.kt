// Stand-in for Media3's Loader, its Callback and LoadErrorAction (named loading.Loader, loading.LoaderCallback, loading.LoadErrorAction).
package loading

import java.io.IOException

class LoadErrorAction(@JvmField val type: Int, @JvmField val retryDelayMillis: Long)

object Loader {
    @JvmField val DONT_RETRY = LoadErrorAction(2, -9223372036854775807L)
}

interface LoaderCallback<T> {
    fun onLoadCompleted(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: T, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction
}
