// Stand-in for CameraX's device quirk AudioEncoderIgnoresInputTimestampQuirk (androidx.camera.video.internal.compat.quirk).
package androidx.camera.video.internal.compat.quirk

class AudioEncoderIgnoresInputTimestampQuirk : androidx.camera.core.impl.Quirk
