// Stand-in for CameraX's device quirk ImageCaptureFailedForSpecificCombinationQuirk (androidx.camera.core.internal.compat.quirk).
package androidx.camera.core.internal.compat.quirk

class ImageCaptureFailedForSpecificCombinationQuirk : androidx.camera.core.impl.Quirk
