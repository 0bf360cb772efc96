/*
 * Connects an update channel to GrapheneUpdateHandler while attached and tracks the current
 * activity. On engine attach it builds two values from ProvidedValue and a channel, then passes
 * them and this plugin to the handler and keeps the channel. On detach it passes null to the same
 * channel method and drops every reference. The activity callbacks set or clear activity in pairs,
 * including across configuration changes. callOnMainThread lets a background caller run work on
 * the main looper and wait for a String result.
 */
package app.update

import Ce.k_2
import Ce.u_2
import android.content.Context
import com.google.firebase.messaging.h_2
import ge.r_2
import ge.x_2
import app.camera.GrapheneUpdateHandler
import app.call2.ProvidedValue
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class GrapheneUpdatePlugin : ce.c_2, de.a_2 {

    var channel: r_2? = null
    /**
     * Volatile, so a write from a lifecycle callback is visible to reads on any other thread.
     */
    @Volatile
    var activity: android.app.Activity? = null
    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    override fun onAttachedToEngine(binding: ce.b_2) {
        val size = k_2.b(ProvidedValue(binding.a, 5))
        val resolverHandler = k_2.b(ProvidedValue(binding.a, 6))

        val channelHandler = r_2(
            binding.c,
            "com.landevan.pro/graphene_update",
            x_2.b,
            binding.c.a()
        )

        channelHandler.b(
            GrapheneUpdateHandler(
                binding.a,
                this,
                size,
                resolverHandler
            )
        )

        channel = channelHandler
    }

    override fun onDetachedFromEngine(binding: ce.b_2) {
        channel?.b(null)
        channel = null
        activity = null
    }

    override fun onAttachedToActivity(binding: de.b_2) {
        activity = (binding as Wd.d_2).a
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: de.b_2) {
        activity = (binding as Wd.d_2).a
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    companion object {
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun callOnMainThread(
            handler: u_2<*>,
            context: Context,
            plugin: GrapheneUpdatePlugin
        ): String {
            // Blocks the caller for up to ten seconds and throws TimeoutException if the main
            // looper has not run the task by then. If called on the main thread itself it can only
            // time out, because the posted task cannot run while that thread waits.
            val task = FutureTask(h_2(handler, context, plugin))
            plugin.mainHandler.post(task)
            return task.get(10, TimeUnit.SECONDS) as String
        }
    }
}
