/*
 * Pairs a ClipboardTask expiry with the PendingIntent used as its callback.
 */
package app.shortcut

import android.app.PendingIntent

import app.clipboard.ClipboardTask

data class Pending(val expiry: ClipboardTask, val callback: PendingIntent)
