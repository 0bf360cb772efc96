// Stand-in for Media3's MediaCodecAdapter.Configuration (named common.CaptureSessionGroup in the tree); the same object as app.camera.CameraRegistry.
package common

typealias CaptureSessionGroup = app.camera.CameraRegistry
