// Stand-in for CameraX's device quirk SurfaceOrderQuirk (androidx.camera.core.internal.compat.quirk).
package androidx.camera.core.internal.compat.quirk

class SurfaceOrderQuirk : androidx.camera.core.impl.Quirk
