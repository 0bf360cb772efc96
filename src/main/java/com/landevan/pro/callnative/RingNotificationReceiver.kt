package com.landevan.pro.callnative

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call2.CallNativeHelper
import app.calls.notify.CallState
import app.support.CallIds

/**
 * Takes the ring notification's actions: DECLINE ends the local ring of the call; RING_REMOVED
 * (the notification was swiped away) posts the ring again while the call service still rings it.
 */
class RingNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val callId = intent.getStringExtra("callId") ?: return
        when (intent.action) {
            ACTION_DECLINE -> {
                context.getSystemService(NotificationManager::class.java)?.cancel(CallIds.hashCallId(callId))
                CallNativeHelper.sendCallAction(context, CallState.END, callId)
            }
            ACTION_RING_REMOVED -> {
                val service = ArxCallService.instance
                if (service != null && service.callId == callId && service.state == CallState.RING) {
                    service.handleAction(CallState.RING, callId, false, false)
                }
            }
        }
    }

    companion object {
        const val ACTION_DECLINE = "com.landevan.pro.callnative.DECLINE"
        const val ACTION_RING_REMOVED = "com.landevan.pro.callnative.RING_REMOVED"
    }
}
