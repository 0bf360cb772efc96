package app.tunnel

/**
 * Публичный ключ устройства и его идентификатор.
 */
data class DeviceKeyInfo(
    val publicKey: String,
    val keyId: String,
) {
    /**
     * Map keys match the property names exactly.
     */
    fun toMap(): Map<String, String> = mapOf(
        "publicKey" to publicKey,
        "keyId" to keyId,
    )
}
