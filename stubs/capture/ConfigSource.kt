// Stand-in for CameraX's SurfaceConfig.ConfigSource (named capture.ConfigSource in the tree).
package capture

enum class ConfigSource { CAPTURE_SESSION_TABLES, FEATURE_COMBINATION_TABLE }
