package com.landevan.pro.push

import android.content.Intent
import app.core2.CallPushHandler
import callservice.CallPorts
import com.landevan.pro.nexo.NexoPushHoldService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.PushMeta

/**
 * The app's Firebase messaging service: every data message goes to the call push handler; one it
 * leaves (a message push) holds the process up while its banner is pending (NexoPushHoldService).
 */
class ArxMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val meta = PushMeta(message.messageId, message.sentTime, message.priority, message.originalPriority)
        if (!CallPushHandler.handlePushMessage(CallPorts(this), message.data, meta)) {
            startService(Intent(this, NexoPushHoldService::class.java))
        }
    }
}
