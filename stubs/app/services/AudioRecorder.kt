// Stand-in for AndroidX core's ContextCompat.startForegroundService (named app.services.AudioRecorder in the tree).
package app.services

import android.content.Context
import android.content.Intent
import android.os.Build

object AudioRecorder {
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
    }

    /** The same start under the name the WireGuard service's restore hand-over uses. */
    @JvmStatic
    fun startServiceCompat(context: Context, intent: Intent) = startForegroundService(context, intent)
}
