package app.ringtone

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

/** The RingtoneManager type for a name; case is ignored and other names mean all types. */
fun ringtoneType(name: String?): Int = when (name?.lowercase()) {
    "ringtone" -> RingtoneManager.TYPE_RINGTONE
    "notification" -> RingtoneManager.TYPE_NOTIFICATION
    "alarm" -> RingtoneManager.TYPE_ALARM
    else -> RingtoneManager.TYPE_ALL
}

/** Uri and title of a sound, or null when no ringtone can be made for it. */
fun ringtoneInfo(context: Context, uri: Uri): Map<String, Any?>? =
    RingtoneManager.getRingtone(context, uri)?.let { mapOf("uri" to uri.toString(), "title" to it.getTitle(context)) }
