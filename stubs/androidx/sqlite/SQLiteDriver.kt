// Stand-in for AndroidX sqlite's SQLiteDriver (opens connections by file name).
package androidx.sqlite

interface SQLiteDriver {
    fun open(fileName: String): SQLiteConnection
}
