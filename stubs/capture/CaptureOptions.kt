// Stand-in name for CameraX's OptionsBundle (named capture.CaptureOptions in the tree; alias of options.Options).
package capture

typealias CaptureOptions = options.Options
