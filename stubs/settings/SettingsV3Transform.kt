// Stand-in for Crashlytics' version-3 settings transform (settings.SettingsV3Transform): reads cache_duration and expires_at.
package settings

import clock.TimeProvider
import crashsettings.Settings
import crashsettings.SettingsTransform
import org.json.JSONObject

/**
 * Reads only the cache window, unlike Crashlytics, which also parses session and feature settings.
 */
class SettingsV3Transform(val kind: Int) : SettingsTransform {
    override fun transform(time: TimeProvider, json: JSONObject): Settings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val expiresAt = if (json.has("expires_at")) json.getLong("expires_at") else time.currentTimeMillis() + cacheDuration * 1000L
        return Settings(expiresAt, 3, cacheDuration)
    }
}
