// Stand-in for CameraX's device quirk StopCodecAfterSurfaceRemovalCrashMediaServerQuirk (androidx.camera.video.internal.compat.quirk).
package androidx.camera.video.internal.compat.quirk

class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk : androidx.camera.core.impl.Quirk
