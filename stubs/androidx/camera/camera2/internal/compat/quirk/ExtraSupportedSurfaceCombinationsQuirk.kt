// Stand-in for CameraX's device quirk ExtraSupportedSurfaceCombinationsQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class ExtraSupportedSurfaceCombinationsQuirk : androidx.camera.core.impl.Quirk
