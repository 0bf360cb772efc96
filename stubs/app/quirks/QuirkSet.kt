// CameraX's Quirks list under the name app.quirks.QuirkSet.
package app.quirks

typealias QuirkSet = androidx.camera.core.impl.Quirks
