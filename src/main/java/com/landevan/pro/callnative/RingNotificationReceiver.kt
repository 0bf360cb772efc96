package com.landevan.pro.callnative

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.call2.CallController
import app.calls.notify.CallState

/**
 * Takes the ring notification's actions: DECLINE declines the call; RING_REMOVED
 * (the notification was swiped away) posts the ring again while the call service still rings it.
 */
class RingNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val callId = intent.getStringExtra("callId") ?: return
        when (intent.action) {
            // The call ends as declined: in telecom, the ledger, the notification and the call service.
            ACTION_DECLINE -> CallController.declineCall(context, callId)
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
