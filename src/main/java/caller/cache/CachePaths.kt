/*
 * Normalizes registration ids and checks that a relative path names a caller-cache JSON file
 * directly inside arx_call_native.
 */
package caller.cache

import java.util.Locale

object CachePaths {
    val filePattern: Regex = Regex("^caller_cache_v1_[A-Za-z0-9_-]{1,128}\\.json$")

    fun normalizeRegistrationId(registrationId: String): String {
        val trimmed = registrationId.trim()
        val separator = trimmed.indexOf("::")
        // Only a separator after position 0 cuts the id: "Abc::x" becomes "abc", while "::x" stays
        // "::x".
        val beforeSeparator = if (separator > 0) trimmed.substring(0, separator) else trimmed
        return beforeSeparator.trim().lowercase(Locale.ROOT)
    }

    fun isCallerCacheFile(relativePath: String): Boolean {
        val parts = relativePath.split('/')
        return parts.size == 2 &&
            parts[0] == "arx_call_native" &&
            filePattern.matches(parts[1])
    }
}
