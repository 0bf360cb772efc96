package com.landevan.pro.call

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.calls.notify.NotificationChannelType
import app.camera.DispatchLambda

/** Keeps the microphone in use during a call placed from the app side: START (title, body) and STOP. */
class CallMicrophoneService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> DispatchLambda(13, intent, this).invoke()
            else -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    fun buildNotification(title: String, body: String): Notification {
        val builder = Y1.m_2(this, NotificationChannelType.ONGOING.id)
        builder.K.icon = android.R.drawable.sym_action_call
        builder.e = Y1.m_2.c(title)
        builder.f = Y1.m_2.c(body)
        builder.x = Notification.CATEGORY_CALL
        builder.e(2, true)
        return builder.b()
    }

    companion object {
        const val ACTION_START = "com.landevan.pro.call.CallMicrophoneService.START"
        const val ACTION_STOP = "com.landevan.pro.call.CallMicrophoneService.STOP"
    }
}
