// Stand-in for the CallKit plugin's CallkitNotificationManager: e cancels the incoming-call notification it shows.
package com.hiennv.flutter_callkit_incoming

import android.app.NotificationManager
import android.content.Context

class CallkitNotificationManager(private val context: Context) {
    @JvmField var incomingNotificationId = 0

    fun cancelIncoming() {
        context.getSystemService(NotificationManager::class.java)?.cancel(incomingNotificationId)
    }

    companion object {
        @JvmStatic fun e(manager: CallkitNotificationManager) = manager.cancelIncoming()
    }
}
