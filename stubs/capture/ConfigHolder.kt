// Stand-in name for CameraX's Quirks list (named capture.ConfigHolder in the tree; alias of androidx.camera.core.impl.Quirks).
package capture

typealias ConfigHolder = androidx.camera.core.impl.Quirks
