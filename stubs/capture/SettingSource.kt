// Stand-in for CameraX's camera feature (obfuscated SettingSource): key() names its feature type.
package capture

import capturekeys.SettingKey

interface SettingSource {
    fun key(): SettingKey
}
