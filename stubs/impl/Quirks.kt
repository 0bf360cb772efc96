// Stand-in for CameraX's Quirks list under the package DeviceAdapter imports (impl.Quirks): the androidx.camera.core.impl one.
package impl

typealias Quirks = androidx.camera.core.impl.Quirks
