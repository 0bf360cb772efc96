/*
 * Holds one update request, checks it against the running app and serializes it for hashing.
 * parseUpdateRequest builds an instance from JSON. validate then enforces each field bound and the
 * origin rules, and computeDigest hashes the JSON that toJson produces. isOriginAllowed is shared
 * by validate and can also be called alone; it never throws.
 */
package app.update

import java.net.URI
import java.net.URISyntaxException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.Charsets
import kotlin.text.Regex
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import web.UriChecks

data class GrapheneUpdateSpec(
    val packageName: String,
    val channel: String,
    val installedBuild: Long,
    val build: Long,
    val url: String,
    val sha256: String,
    val size: Long,
    val origins: Set<String>
) {
    /**
     * Parse errors from either URI become false through getOrDefault. A match needs the
     * UriChecks.originOf result of the value to equal that of some listed origin.
     */
    fun isOriginAllowed(value: String): Boolean {
        return runCatching {
            val uri = URI(value)
            if (UriChecks.isAllowedUri(uri)) {
                origins.any { allowed ->
                    UriChecks.originOf(URI(allowed)) == UriChecks.originOf(uri)
                }
            } else {
                false
            }
        }.getOrDefault(false)
    }

    @Throws(NoSuchAlgorithmException::class, JSONException::class)
    fun computeDigest(): String {
        // The digest covers toJson's text, so the order of the put calls and of the origins
        // changes the result. Each byte is masked to 0..255 before formatting, so -1 becomes "ff"
        // instead of "ffffffff".
        val bytes = toJson().toString().toByteArray(Charsets.UTF_8)
        return MessageDigest.getInstance("SHA-256")
            .digest(bytes)
            .joinToString("") { byte ->
                "%02x".format(byte.toInt() and 255)
            }
    }

    @Throws(URISyntaxException::class)
    fun validate(currentBuild: Long, ownPackage: String) {
        // Each check throws IllegalArgumentException on failure; channel must be 1 to 64 letters,
        // digits, underscores or hyphens.
        require(packageName == ownPackage && channel.matches("[a-zA-Z0-9_-]{1,64}".toRegex())) { "Failed requirement." }
        require(installedBuild == currentBuild) { "Failed requirement." }
        // With currentBuild 100, build 101 passes and build 100 fails; the cap is 2,100,000,000.
        require(build > currentBuild && build <= 2100000000L) { "Failed requirement." }
        require(sha256.matches(Regex("[a-f0-9]{64}"))) { "Failed requirement." }
        // The upper bound is exclusive, so size runs from 1 byte to 1,073,741,824 bytes (1 GiB).
        require(1L <= size && size < 1073741825L) { "Failed requirement." }
        // Origins are counted after set conversion, so repeated entries in the parsed array count
        // once.
        require(origins.isNotEmpty() && origins.size <= 8) { "Failed requirement." }
        require(url.length <= 4096) { "Failed requirement." }

        // Each origin must be a bare origin: no path beyond "/" and no query.
        origins.forEach { origin ->
            val uri = URI(origin)
            if (!UriChecks.isAllowedUri(uri) ||
                ((uri.rawPath?.isNotEmpty() == true && uri.rawPath != "/") ||
                        uri.rawQuery != null)
            ) {
                throw IllegalArgumentException("Failed requirement.")
            }
        }

        require(isOriginAllowed(url)) { "Failed requirement." }
        // Segments are matched whole, so /a/latest/b.apk is rejected while /a/latest-1.apk is
        // allowed.
        require(!URI(url).path.split('/').contains("latest")) { "Failed requirement." }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject()
            .put("package", packageName)
            .put("channel", channel)
            .put("installedBuild", installedBuild)
            .put("build", build)
            .put("url", url)
            .put("sha256", sha256)
            .put("size", size)
            .put("origins", JSONArray(origins.toList()))
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseUpdateRequest(json: JSONObject): GrapheneUpdateSpec {
            // Missing keys or values of the wrong type throw JSONException; origin strings are
            // deduplicated by toSet.
            val array = json.getJSONArray("origins")
            return GrapheneUpdateSpec(
                json.getString("package"), json.getString("channel"), json.getLong("installedBuild"),
                json.getLong("build"), json.getString("url"), json.getString("sha256"), json.getLong("size"),
                (0 until array.length()).map { array.getString(it) }.toSet()
            )
        }
    }
}
