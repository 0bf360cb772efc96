package app.core2

import app.galvetra.JsonParser
import app.tunnel.MalformedJsonException
import app.tunnel.TunnelException

/**
 * The placement fields of a control-server status object: [protocol], the connection [status],
 * the config [generation], the placement id ([detail]), the client key the server deployed
 * ([deployedConfig]) and the whole object ([raw]).
 */
class StatusView(
    val protocol: String,
    val status: String?,
    val generation: Long,
    val detail: String?,
    val deployedConfig: String?,
    val raw: Map<*, *>,
)

object JsonDecoder {
    /** Reads a status object; throws [TunnelException] when it is not JSON or lacks its protocol or generation. */
    fun decodeStatusView(text: String): StatusView {
        val root = try {
            val parser = JsonParser(text)
            parser.skipWhitespace()
            val value = parser.readValue(0)
            parser.skipWhitespace()
            if (!parser.atEnd()) throw MalformedJsonException("trailing characters")
            value as? Map<*, *>
        } catch (e: MalformedJsonException) {
            null
        } ?: throw TunnelException.of("invalid_view", "the status is not a JSON object")
        val protocol = root["protocol"] as? String
            ?: throw TunnelException.of("invalid_view", "the status has no protocol")
        val generation = (root["config_generation"] as? Number)?.toLong()
            ?: throw TunnelException.of("invalid_view", "the status has no config_generation")
        return StatusView(
            protocol = protocol,
            status = root["status"] as? String,
            generation = generation,
            detail = root["placement_id"] as? String,
            deployedConfig = root["client_pubkey"] as? String,
            raw = root,
        )
    }
}
