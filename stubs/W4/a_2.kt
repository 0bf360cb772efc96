// Stand-in for AndroidX sqlite's SupportSQLiteDatabase (obfuscated W4.a_2) as a holder receives it: the framework database.
package W4

import android.database.sqlite.SQLiteDatabase

class a_2(@JvmField val database: SQLiteDatabase)
