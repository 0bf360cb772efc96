// Stand-in for CameraX's device quirk MediaCodecDefaultDataSpaceQuirk (androidx.camera.video.internal.compat.quirk).
package androidx.camera.video.internal.compat.quirk

class MediaCodecDefaultDataSpaceQuirk : androidx.camera.core.impl.Quirk
