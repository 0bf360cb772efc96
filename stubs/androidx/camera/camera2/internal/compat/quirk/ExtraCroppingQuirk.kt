// Stand-in for CameraX's device quirk ExtraCroppingQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class ExtraCroppingQuirk : androidx.camera.core.impl.Quirk
