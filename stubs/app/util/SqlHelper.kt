// Stand-in for AndroidX sqlite's SQLite.execSQL helper (named app.util.SqlHelper): runs one statement on a connection.
package app.util

import androidx.sqlite.SQLiteConnection

object SqlHelper {
    @JvmStatic
    fun execSql(connection: SQLiteConnection, sql: String) {
        connection.prepare(sql).use { it.step() }
    }
}
