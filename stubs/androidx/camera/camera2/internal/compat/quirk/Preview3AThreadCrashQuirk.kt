// Stand-in for CameraX's device quirk Preview3AThreadCrashQuirk (androidx.camera.camera2.internal.compat.quirk).
package androidx.camera.camera2.internal.compat.quirk

class Preview3AThreadCrashQuirk : androidx.camera.core.impl.Quirk
