// Stand-in for AndroidX sqlite's SQLiteConnection (prepares statements).
package androidx.sqlite

interface SQLiteConnection : AutoCloseable {
    fun prepare(sql: String): SQLiteStatement
}
