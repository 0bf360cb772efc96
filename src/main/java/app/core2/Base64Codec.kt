package app.core2

import java.util.Base64

/** Standard base64 with padding; decoding gives null for text that is not base64. */
object Base64Codec {
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    fun decode(text: String): ByteArray? =
        try {
            Base64.getDecoder().decode(text)
        } catch (e: IllegalArgumentException) {
            null
        }

    fun decodeOrNull(text: String): ByteArray? = decode(text)
}
