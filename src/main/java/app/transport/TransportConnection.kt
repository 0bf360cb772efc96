package app.transport

/** A live transport link; close ends it. */
interface TransportConnection {
    fun close()
}

/** Holds the current connection (a [TransportConnection] while one is open). */
class ConnectionManager {
    @Volatile var connection: Any? = null
}
