package plugin.channel

import android.database.Cursor

/** The column's string, or null when the column is missing or its value is null. */
fun Cursor.getStringOrNull(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

fun Cursor.getStringOrEmpty(column: String): String = getStringOrNull(column) ?: ""

fun Cursor.getLongOrNull(column: String): Long? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getLong(index)
}
