package xray

import app.core2.appendJsonValue

/** The client config of an Xray connection: its connection object as one JSON text. */
object XrayConfigFormatter {
    /** Null when there is no connection object. */
    fun toClientConfig(connection: Map<*, *>?): String? =
        connection?.let { conn -> buildString { appendJsonValue(this, conn) } }

    fun render(connection: Map<*, *>): String? = toClientConfig(connection)
}
