// Stand-in for CameraX's MutableOptionsBundle.
package options

class MutableOptions private constructor() {
    /**
     * Keyed by Option identity, because Option defines no equals, so two options with the same id
     * stay separate entries, unlike CameraX, which matches options by id.
     */
    internal val values = LinkedHashMap<Option<*>, Any?>()

    fun <T> insert(option: Option<T>, value: T) {
        values[option] = value
    }

    companion object {
        @JvmStatic
        fun create(): MutableOptions = MutableOptions()
    }
}
