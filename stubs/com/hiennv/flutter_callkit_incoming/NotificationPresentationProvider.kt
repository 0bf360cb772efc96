// Stand-in for flutter_callkit_incoming's NotificationPresentationProvider: lets the application adjust
// a notification before it is shown.
package com.hiennv.flutter_callkit_incoming

import android.app.Notification

interface NotificationPresentationProvider {
    fun presentNotification(notification: Notification): Notification
}
