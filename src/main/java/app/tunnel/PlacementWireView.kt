package app.tunnel

import app.core2.JsonDecoder

/**
 * The placement view the Dart side sends with connect and applyPlacement ([raw] is its map): the
 * protocol, the owner map (current.connection.client_config), the client key, name, expiry and
 * config generation the profile factory reads.
 */
class PlacementWireView(val raw: Map<*, *>) {
    val protocol: String? get() = raw["protocol"] as? String
    val owner: Any? get() = raw["owner"]
    val clientPubkey: String? get() = raw["clientPubkey"] as? String
    val name: String? get() = raw["name"] as? String
    val expiresAt: Long? get() = (raw["expiresAt"] as? Number)?.toLong()
    val configGeneration: Long get() = (raw["configGeneration"] as Number).toLong()

    /** The protocol, under the name the port router picks the service port by. */
    val reason: String? get() = protocol

    /** Throws invalid_argument unless the protocol is known, the generation a number and the owner a map. */
    fun validate() {
        if (protocol != "wireguard" && protocol != "xray") {
            throw TunnelException2.invalidArgument("unsupported_protocol", "unknown protocol: $protocol")
        }
        if (raw["configGeneration"] !is Number) {
            throw TunnelException2.invalidArgument("missing_field", "placement.configGeneration is missing")
        }
        if (owner !is Map<*, *>) {
            throw TunnelException2.invalidArgument("missing_field", "placement.owner is missing")
        }
    }

    override fun toString(): String = "PlacementWireView(protocol=$protocol)"
}

/** The placement view in a bridge argument; anything but a map is reported as missing. */
fun JsonDecoder.parseWireEnvelope(value: Any?): PlacementWireView =
    PlacementWireView(value as? Map<*, *> ?: throw TunnelException2.invalidArgument("missing_field", "placement is missing"))
