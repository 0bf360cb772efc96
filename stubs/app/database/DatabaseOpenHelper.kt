// Stand-in for AndroidX sqlite's SupportSQLiteOpenHelper (named app.database.DatabaseOpenHelper in the tree).
package app.database

interface DatabaseOpenHelper {
    /** setWriteAheadLoggingEnabled. */
    fun setWriteAheadLoggingEnabled(enabled: Boolean)
}
