// Stand-in for CameraX's device quirk TorchIsClosedAfterImageCapturingQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class TorchIsClosedAfterImageCapturingQuirk : androidx.camera.core.impl.Quirk
