package app.core2

import java.util.Base64

/** Standard base64 decoded, or null when [text] is not valid base64. */
fun decodeBase64OrNull(text: String): ByteArray? =
    try {
        Base64.getDecoder().decode(text)
    } catch (e: IllegalArgumentException) {
        null
    }

/**
 * A DNS host name: at most 253 characters of dot-separated labels, each 1 to 63 letters, digits
 * or hyphens, not starting or ending with a hyphen.
 */
fun isValidServerName(name: String): Boolean =
    name.length <= 253 && name.split('.').all { label ->
        label.length in 1..63 && !label.startsWith('-') && !label.endsWith('-') &&
            label.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' }
    }
