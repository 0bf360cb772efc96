// Stand-in for CameraX's device quirk IncorrectJpegMetadataQuirk (androidx.camera.core.internal.compat.quirk).
package androidx.camera.core.internal.compat.quirk

class IncorrectJpegMetadataQuirk : androidx.camera.core.impl.Quirk
