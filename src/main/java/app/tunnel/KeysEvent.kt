package app.tunnel

/**
 * `keys` — the device's key pair for [protocol] was regenerated.
 */
internal class KeysEvent(
    val protocol: String,
    /** The new public key. */
    val publicKey: String,
    val keyId: String,
) : TunnelEvent(
    name = "keys",
) {
    /**
     * `change` is always `regenerated`; no other change is produced.
     */
    override fun payload(): Map<String, Any?> {
        return mapOf(
            "change" to "regenerated",
            "protocol" to protocol,
            "publicKey" to publicKey,
            "keyId" to keyId,
        )
    }
}
