package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * The app's chat database, opened read-only from where the Dart side keeps it; [db] is null while
 * the app has not created it yet or when it cannot be opened.
 */
class ContextHolder(val context: Context) {
    val db: SQLiteDatabase? = open(context)

    private companion object {
        const val RELATIVE_PATH = "app_flutter/chat.sqlite"

        fun open(context: Context): SQLiteDatabase? {
            val file = File(context.filesDir.parentFile ?: return null, RELATIVE_PATH)
            if (!file.isFile) return null
            return try {
                SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
