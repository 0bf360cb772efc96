// Stand-in for Crashlytics' default settings transform (named app.wireguard.keys.DefaultSettingsTransform): default values, an hour's cache.
package app.wireguard.keys

import clock.TimeProvider
import crashsettings.Settings
import crashsettings.SettingsTransform
import org.json.JSONObject

class DefaultSettingsTransform(val kind: Int) : SettingsTransform {
    override fun transform(time: TimeProvider, json: JSONObject): Settings =
        Settings(time.currentTimeMillis() + 3600 * 1000L, json.optInt("settings_version", 0), 3600)
}
