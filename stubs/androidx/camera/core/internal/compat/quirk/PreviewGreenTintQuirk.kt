// Stand-in for CameraX's device quirk PreviewGreenTintQuirk (androidx.camera.core.internal.compat.quirk).
package androidx.camera.core.internal.compat.quirk

class PreviewGreenTintQuirk : androidx.camera.core.impl.Quirk
