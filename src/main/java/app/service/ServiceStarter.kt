package app.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build

object ServiceStarter {
    /** Puts the service in the foreground; the service type counts from API 29. */
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) {
        if (Build.VERSION.SDK_INT >= 29) service.startForeground(id, notification, type) else service.startForeground(id, notification)
    }

    /** Starts the call service as a foreground service from API 26, as a plain service before. */
    fun start(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= 26) context.startForegroundService(intent) else context.startService(intent)
    }
}
