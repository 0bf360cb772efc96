// Stand-in for AndroidX sqlite's SQLiteStatement (the calls the code makes).
package androidx.sqlite

interface SQLiteStatement : AutoCloseable {
    fun step(): Boolean
    fun getLong(index: Int): Long
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
}
