package app.support

import androidx.webkit.ProfileStore
import androidx.webkit.WebViewFeature
import java.security.MessageDigest

object ProfileNames {

    const val PROFILE_PREFIX = "arx-mini-v1-"

    /** Delete every WebView profile whose name starts with [prefix]; returns false when [prefix] is
     *  not one of ours, profiles are unsupported, or the store is unavailable. */
    fun deleteProfilesWithPrefix(prefix: String): Boolean {
        // The prefix must itself start with PROFILE_PREFIX, so only profiles in that namespace can
        // be deleted here.
        if (!prefix.startsWith(PROFILE_PREFIX) || !WebViewFeature.isFeatureSupported(WebViewFeature.MULTI_PROFILE)) return false
        return try {
            val store = ProfileStore.getInstance()
            store.allProfileNames
                .filter { it.startsWith(prefix) }
                .forEach { store.deleteProfile(it) }
            true
        } catch (e: IllegalStateException) {
            false
        }
    }

    fun buildProfileName(account: String, instanceId: String?): String {
        val jidHash = account.sha256Hex()
        // Without an instance id the name ends in the account hash and '-'; with one, a second
        // hash and '-' follow.
        val deviceHash = when (instanceId) {
            null -> ""
            else -> instanceId.sha256Hex() + "-"
        }
        return "$PROFILE_PREFIX$jidHash-$deviceHash"
    }

    fun String.sha256Hex(): String {
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(toByteArray(Charsets.UTF_8))
        // Two lowercase hex digits per byte, 64 characters in all; %02x turns a negative Byte into
        // its unsigned value, so it still gives two digits.
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
