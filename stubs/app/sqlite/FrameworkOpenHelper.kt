// Stand-in for AndroidX sqlite's FrameworkSQLiteOpenHelper (named app.sqlite.FrameworkOpenHelper in the tree): the settings its framework open helper is made from.
package app.sqlite

import android.content.Context
import app.database.DatabaseOpenHelper

class FrameworkOpenHelper(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: Any?,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val allowDataLoss: Boolean,
) : DatabaseOpenHelper {
    @JvmField var writeAheadLoggingEnabled: Boolean = false

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        writeAheadLoggingEnabled = enabled
    }
}
