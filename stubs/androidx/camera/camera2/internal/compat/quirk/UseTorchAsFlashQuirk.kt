// Stand-in for CameraX's device quirk UseTorchAsFlashQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class UseTorchAsFlashQuirk : androidx.camera.core.impl.Quirk
