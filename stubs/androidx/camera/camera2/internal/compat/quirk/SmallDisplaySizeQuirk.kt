// Stand-in for CameraX's device quirk SmallDisplaySizeQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class SmallDisplaySizeQuirk : androidx.camera.core.impl.Quirk
