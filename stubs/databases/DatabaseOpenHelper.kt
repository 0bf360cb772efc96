// Stand-in for AndroidX sqlite's FrameworkSQLiteOpenHelper.OpenHelper (named databases.DatabaseOpenHelper in the tree): the framework open helper of one database file.
package databases

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseOpenHelper(
    context: Context,
    name: String?,
    @JvmField val dbRef: Any?,
    @JvmField val callback: Any?,
    @JvmField val allowDataLoss: Boolean,
) : SQLiteOpenHelper(context, name, null, 1) {
    // The schema work belongs to the open-helper callback, which no stand-in type carries here.
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
