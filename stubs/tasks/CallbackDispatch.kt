// Stand-in for background_downloader's main-thread callback call (named tasks.CallbackDispatch in the tree): kind 0 invokes the named
// Dart callback with the task (or the status update) as JSON and completes with Dart's JSON reply, null on error or no handler.
package tasks

import bridge.ScriptBridge
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json

class CallbackDispatch(
    private val task: TaskState?,
    private val outcome: TaskOutcome?,
    private val callbackName: String,
    private val bridge: ScriptBridge,
    private val deferred: CompletableDeferred<String?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val argument = when {
            outcome != null -> Json.encodeToString(TaskOutcome.serializer(), outcome)
            task != null -> Json.encodeToString(TaskState.serializer(), task)
            else -> null
        }
        bridge.invokeMethod(callbackName, argument, object : MethodChannel.Result {
            override fun success(result: Any?) {
                deferred.complete(result as String?)
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                deferred.complete(null)
            }

            override fun notImplemented() {
                deferred.complete(null)
            }
        })
    }
}
