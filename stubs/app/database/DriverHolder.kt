// Stand-in for Room's connection manager DriverWrapper (named app.database.DriverHolder): the driver it opens through.
package app.database

import androidx.sqlite.SQLiteDriver

class DriverHolder(@JvmField val driver: SQLiteDriver)
