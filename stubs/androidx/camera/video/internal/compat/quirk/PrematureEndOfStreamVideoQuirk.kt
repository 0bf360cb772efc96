// Stand-in for CameraX's device quirk PrematureEndOfStreamVideoQuirk (androidx.camera.video.internal.compat.quirk).
package androidx.camera.video.internal.compat.quirk

class PrematureEndOfStreamVideoQuirk : androidx.camera.core.impl.Quirk
