package app.core2

import android.content.ContentProviderOperation
import android.provider.ContactsContract

/**
 * Adds to [ops] what turns the [existing] rows of one kind into the [updated] ones: an existing row
 * whose dataId no updated row keeps is deleted, a kept row is updated when its content changed, and
 * an updated row without a known dataId is inserted into the raw contact [rawContactId].
 */
fun <T> diffContactRows(
    ops: ArrayList<ContentProviderOperation>,
    existing: List<T>,
    updated: List<T>,
    rawContactId: Long,
    dataIdOf: (T) -> Any?,
    toInsert: (T, Long) -> Any?,
    contentOf: (T) -> Any?,
    toUpdate: (T) -> Any?
) {
    val existingById = LinkedHashMap<Any, T>()
    for (row in existing) dataIdOf(row)?.let { existingById[it] = row }
    val keptIds = HashSet<Any>()
    for (row in updated) {
        val id = dataIdOf(row)
        val previous = if (id != null) existingById[id] else null
        if (id == null || previous == null) continue
        keptIds.add(id)
        if (contentOf(previous) != contentOf(row)) ops.add(toUpdate(row) as ContentProviderOperation)
    }
    for ((id, _) in existingById) {
        if (id in keptIds) continue
        ops.add(
            ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection("_id = ?", arrayOf(id.toString()))
                .build()
        )
    }
    for (row in updated) {
        val id = dataIdOf(row)
        if (id == null || !existingById.containsKey(id)) ops.add(toInsert(row, rawContactId) as ContentProviderOperation)
    }
}
