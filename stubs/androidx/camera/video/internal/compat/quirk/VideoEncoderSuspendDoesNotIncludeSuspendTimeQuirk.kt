// Stand-in for CameraX's device quirk VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk (androidx.camera.video.internal.compat.quirk).
package androidx.camera.video.internal.compat.quirk

class VideoEncoderSuspendDoesNotIncludeSuspendTimeQuirk : androidx.camera.core.impl.Quirk
