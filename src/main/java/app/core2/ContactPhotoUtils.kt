/*
 * Clears a contact's photos in two stages: one batch delete of its photo data rows, then, for each
 * raw contact, truncating and deleting its display photo file. Two helpers check numeric operation
 * codes against the API level and test a single bit.
 */
package app.core2

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract

fun deletePhotos(contentResolver: ContentResolver, contactId: Long, rawContactIds: List<Long>) {
    // The list holds one operation, so chunking by 200 gives one batch; an applyBatch exception is
    // not caught and exits before any file is touched.
    val operations = listOf<ContentProviderOperation>(
        ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
            .withSelection(
                "contact_id = ? AND mimetype = ?",
                arrayOf<String>(contactId.toString(), "vnd.android.cursor.item/photo")
            )
            .build()
    )
    for (batch in operations.chunked(200)) {
        contentResolver.applyBatch(
            ContactsContract.AUTHORITY,
            ArrayList<ContentProviderOperation>(batch)
        )
    }

    for (rawContactId in rawContactIds) {
        val uri = Uri.withAppendedPath(
            ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId),
            "display_photo"
        )
        try {
            // Mode rwt truncates the file, so writing zero bytes and closing leaves it empty
            // before the delete is tried.
            val fd = contentResolver.openAssetFileDescriptor(uri, "rwt")
            try {
                if (fd != null) fd.createOutputStream().use { it.write(ByteArray(0)) }
            } finally {
                fd?.close()
            }
        } catch (_: Throwable) {
            // the photo could not be cleared, so it is not deleted either
            continue
        }
        try {
            contentResolver.delete(uri, null, null)
        } catch (_: Throwable) {
            // ignored
        }
    }
}

// Whether the flag combination is supported on this API level
fun supportsPhotoOperation(operation: Int): Boolean {
    return when (operation) {
        15, 255 -> true
        32768 -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        // False only on API levels P and Q.
        32783 -> Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

        33023 -> true
        else -> operation == 0
    }
}

/**
 * Tests bit 15 alone; for example, 32783 and 33023 both have it set.
 */
fun hasHighBitFlag(flags: Int): Boolean =
    (flags and 0x8000) != 0
