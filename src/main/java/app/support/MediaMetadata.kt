/*
 * Reads audio metadata for a content URI through the content resolver. getMediaMetadata always
 * returns a map holding the URI string and any caller overrides. When details are requested, it
 * also merges the first row's non-null MediaStore columns under its own keys. getRingtoneType
 * reads three flags and names the first one that is set. A null cursor or an empty result leaves
 * the map as it was before the query and makes the type null.
 */
package app.support

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object MediaMetadata {
    // Builds a map describing the media at the given URI
    @JvmStatic
    fun getMediaMetadata(context: Context, mediaUri: Uri, overrideTitle: String?, overrideType: String?, includeDetails: Boolean): LinkedHashMap<String, Any> {
        // The linked map keeps insertion order: the uri comes first, then the overrides, then the
        // queried fields.
        val result: LinkedHashMap<String, Any> = linkedMapOf(
            "uri" to mediaUri.toString()
        )

        // The override title and type are applied whether or not details are read.
        overrideTitle?.let { result["title"] = it }
        overrideType?.let { result["type"] = it }

        if (includeDetails) {
            // Query media store for metadata
            val projection = arrayOf(
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.MIME_TYPE
            )

            context.contentResolver.query(mediaUri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Despite its name, this map collects every queried field plus the haptic
                    // flag, and it is merged into the result only after all columns have been
                    // read.
                    val titlePairs = mutableMapOf<String, Any>()
                    // The haptic flag is queried only on API 33 and later; on older devices the
                    // key is simply absent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        titlePairs["hasHapticChannels"] = RingtoneManager.hasHapticChannels(context, mediaUri)
                    }

                    val columns = listOf(
                        MediaStore.Audio.Media.TITLE to "mediaTitle",
                        MediaStore.Audio.Media.ARTIST to "artist",
                        MediaStore.Audio.Media.ALBUM to "album",
                        MediaStore.Audio.Media.DURATION to "duration",
                        MediaStore.Audio.Media.DISPLAY_NAME to "displayName",
                        MediaStore.Audio.Media.SIZE to "size",
                        MediaStore.Audio.Media.DATE_ADDED to "dateAdded",
                        MediaStore.Audio.Media.DATE_MODIFIED to "dateModified",
                        MediaStore.Audio.Media.MIME_TYPE to "mimeType"
                    )

                    // A column the provider does not return gives index -1 and is skipped.
                    // Example: a row with DURATION 215000 and a null ARTIST adds duration as the
                    // Long 215000 and adds no artist key.
                    columns.forEach { (column, key) ->
                        val colIndex = cursor.getColumnIndex(column)
                        if (colIndex >= 0 && !cursor.isNull(colIndex)) {
                            // The four numeric columns are read as Long and the rest as String, so
                            // Dart receives numbers and text respectively.
                            titlePairs[key] = when (key) {
                                "duration", "size", "dateAdded", "dateModified" -> cursor.getLong(colIndex)
                                else -> cursor.getString(colIndex)
                            }
                        }
                    }

                    if (titlePairs.isNotEmpty()) {
                        // The queried title is stored under mediaTitle, so it never overwrites an
                        // override title, and no queried key matches title or type.
                        result.putAll(titlePairs)
                    }
                }
            }
        }

        return result
    }

    // Get human-readable ringtone type
    @JvmStatic
    fun getRingtoneType(context: Context, mediaUri: Uri): String? {
        val cursor = context.contentResolver.query(
            mediaUri,
            arrayOf(
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_ALARM
            ),
            null,
            null,
            null
        )

        // use closes the cursor on every path; a null cursor or no first row yields null.
        return cursor?.use { c ->
            if (c.moveToFirst()) {
                val isRingtone = c.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)
                val isNotification = c.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION)
                val isAlarm = c.getColumnIndex(MediaStore.Audio.Media.IS_ALARM)

                // Only a value of exactly 1 counts as set, and the checks run in order, so a row
                // flagged as both ringtone and alarm is reported as ringtone.
                when {
                    isRingtone >= 0 && c.getInt(isRingtone) == 1 -> "ringtone"
                    isNotification >= 0 && c.getInt(isNotification) == 1 -> "notification"
                    isAlarm >= 0 && c.getInt(isAlarm) == 1 -> "alarm"
                    else -> null
                }
            } else null
        }
    }
}
