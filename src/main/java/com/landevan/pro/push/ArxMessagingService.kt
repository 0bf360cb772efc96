package com.landevan.pro.push

import app.core2.CallPushHandler
import callservice.CallPorts
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import push.PushMeta

/** The app's Firebase messaging service: every data message goes to the call push handler. */
class ArxMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val meta = PushMeta(message.messageId, message.sentTime, message.priority, message.originalPriority)
        CallPushHandler.handlePushMessage(CallPorts(this), message.data, meta)
    }
}
