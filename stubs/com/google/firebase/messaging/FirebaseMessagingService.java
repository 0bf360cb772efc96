// Stand-in for Firebase's FirebaseMessagingService: a started intent is handed to onMessageReceived as a RemoteMessage.
package com.google.firebase.messaging;

import android.content.Intent;

public abstract class FirebaseMessagingService extends g_2 {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onDeletedMessages() {}

    @Override
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            onDeletedMessages();
        } else {
            // Every other intent is treated as a message here, without Firebase's checks on the
            // action, the message type or repeated ids.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }
}
