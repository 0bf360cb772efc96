// Stand-in for Crashlytics' settings (crashsettings.Settings) and their JSON transform (crashsettings.SettingsTransform).
package crashsettings

import clock.TimeProvider
import org.json.JSONObject

class Settings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val settingsVersion: Int,
    @JvmField val cacheDurationSeconds: Int,
)

interface SettingsTransform {
    fun transform(time: TimeProvider, json: JSONObject): Settings
}
