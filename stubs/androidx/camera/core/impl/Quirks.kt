// Stand-in for CameraX's Quirks list (androidx.camera.core.impl.Quirks).
package androidx.camera.core.impl

class Quirks(private val all: List<Quirk>) {
    /**
     * Matches subtypes too; CameraX's get needs the exact class.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Quirk> get(type: Class<T>): T? = all.firstOrNull { type.isInstance(it) } as T?

    fun contains(type: Class<out Quirk>): Boolean = all.any { type.isInstance(it) }
}
