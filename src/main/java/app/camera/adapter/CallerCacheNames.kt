// The caller cache's file-name check and registration-id key, as DeviceAdapter.findEntry reads them.
package app.camera.adapter

import caller.cache.CachePaths
import java.security.MessageDigest

/** A bare caller cache file name (caller_cache_v1_<id>.json). */
fun CachePaths.isValidName(fileName: String): Boolean = filePattern.matches(fileName)

/** SHA-256 of the normalized registration id as 64 lowercase hex; empty when the id normalizes to nothing. */
fun CachePaths.hashId(registrationId: String): String {
    val normalized = normalizeRegistrationId(registrationId)
    if (normalized.isEmpty()) return ""
    return MessageDigest.getInstance("SHA-256").digest(normalized.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
