// Stand-in for CameraX's device quirk StillCaptureFlashStopRepeatingQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class StillCaptureFlashStopRepeatingQuirk : androidx.camera.core.impl.Quirk
