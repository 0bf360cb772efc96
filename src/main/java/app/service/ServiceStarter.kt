package app.service

import android.content.Context
import android.content.Intent
import android.os.Build

object ServiceStarter {
    /** Starts the call service as a foreground service from API 26, as a plain service before. */
    fun start(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
    }
}
