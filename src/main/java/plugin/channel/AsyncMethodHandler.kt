package plugin.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/**
 * Runs [handle] on [executor] and answers on the main thread; a thrown error is answered as
 * flutter_contacts_error "Failed to handle <method>: <message>".
 */
abstract class AsyncMethodHandler(@JvmField val context: Context, @JvmField val executor: ExecutorService) :
    MethodChannel.MethodCallHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    abstract fun handle(call: MethodCall, result: MethodChannel.Result)

    fun reply(result: MethodChannel.Result, value: Any?) {
        mainHandler.post { result.success(value) }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        executor.execute {
            try {
                handle(call, result)
            } catch (error: Throwable) {
                mainHandler.post {
                    result.error("flutter_contacts_error", "Failed to handle ${call.method}: ${error.message}", null)
                }
            }
        }
    }
}
