// Stand-in for CameraX's MutableOptionsBundle.
package options

class MutableOptions private constructor() {
    internal val values = LinkedHashMap<Option<*>, Any?>()

    fun <T> insert(option: Option<T>, value: T) {
        values[option] = value
    }

    fun <T> put(option: Option<T>, value: T) = insert(option, value)

    companion object {
        @JvmStatic
        fun create(): MutableOptions = MutableOptions()
    }
}
