// Stand-in for Room's BaseRoomConnectionManager (named app.storage.ConnectionOpener): configures the first connection (journal mode, schema version, callbacks) and prepares later ones.
package app.storage

import androidx.sqlite.SQLiteConnection
import app.dispatch2.SchemaCallback
import app.util.SqlHelper

class ConnectionOpener(@JvmField val configuration: DatabaseConfiguration, @JvmField val callback: SchemaCallback) {
    @JvmField var initializing = false
    @JvmField var configured = false

    companion object {
        @JvmStatic
        fun configure(opener: ConnectionOpener, connection: SQLiteConnection) {
            val wal = opener.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING
            SqlHelper.execSql(connection, if (wal) "PRAGMA journal_mode = WAL" else "PRAGMA journal_mode = TRUNCATE")
            SqlHelper.execSql(connection, if (wal) "PRAGMA synchronous = NORMAL" else "PRAGMA synchronous = FULL")
            prepare(connection)
            val callback = opener.callback
            val version = connection.prepare("PRAGMA user_version").use { if (it.step()) it.getLong(0).toInt() else 0 }
            if (version != callback.version) {
                when {
                    version == 0 -> callback.handleCreate(connection)
                    version < callback.version -> callback.handleUpgrade(connection)
                    else -> callback.handleDowngrade(connection)
                }
                SqlHelper.execSql(connection, "PRAGMA user_version = " + callback.version)
            }
            callback.handleOpen(connection)
            opener.configured = true
        }

        @JvmStatic
        fun prepare(connection: SQLiteConnection) {
            SqlHelper.execSql(connection, "PRAGMA busy_timeout = 3000")
        }
    }
}
