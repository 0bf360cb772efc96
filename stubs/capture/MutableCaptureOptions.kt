// Stand-in name for CameraX's MutableOptionsBundle (named capture.MutableCaptureOptions in the tree; alias of options.MutableOptions).
package capture

typealias MutableCaptureOptions = options.MutableOptions
