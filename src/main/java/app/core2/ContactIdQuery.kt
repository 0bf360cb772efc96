/*
 * Collects the ids in one column of one content query. The set keeps first-seen cursor order and
 * drops repeats, null values and empty strings.
 */
package app.core2

import android.content.ContentResolver
import android.net.Uri
import plugin.channel.getStringOrNull

/** Runs one query and collects the distinct non-empty values of [idColumn], in cursor order. */
object ContactIdQuery {
    fun queryIds(
        resolver: ContentResolver,
        uri: Uri,
        idColumn: String,
        selection: String?,
        projection: Array<String>,
        selectionArgs: Array<String>?,
    ): List<String> {
        val ids = LinkedHashSet<String>()
        // A null cursor yields an empty list.
        resolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getStringOrNull(idColumn)?.takeIf { it.isNotEmpty() }?.let { ids.add(it) }
            }
        }
        return ids.toList()
    }
}
