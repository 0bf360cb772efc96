// Stand-in for CameraX's camera feature types (obfuscated SettingKey): the four features a session may combine.
package capturekeys

enum class SettingKey { DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT }
