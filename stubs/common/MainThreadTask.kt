// Stand-in for background_downloader's main-thread setup step (named common.MainThreadTask in the tree): kind 18 starts the callback
// engine, opens the callback channel on it, keeps it in CallbackBridgeHolder and completes with it.
package common

import android.content.Context
import bridge.ScriptBridge
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.CompletableDeferred
import tasks.CallbackBridgeHolder

class MainThreadTask(
    private val kind: Int,
    private val context: Context,
    private val deferred: CompletableDeferred<ScriptBridge?>,
) : Runnable {
    override fun run() {
        val engine = FlutterEngine(context)
        val bridge = ScriptBridge(engine.dartExecutor, "com.bbflight.background_downloader.callbacks")
        CallbackBridgeHolder.bridge = bridge
        deferred.complete(bridge)
    }
}
