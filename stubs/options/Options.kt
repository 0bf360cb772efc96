// Stand-in for CameraX's OptionsBundle (a read-only copy of a config bundle).
package options

class Options private constructor(private val values: Map<Option<*>, Any?>) : Config {
    override fun listOptions(): Set<Option<*>> = values.keys

    @Suppress("UNCHECKED_CAST")
    override fun <T> retrieve(option: Option<T>): T? = values[option] as T?

    companion object {
        @JvmStatic
        fun from(source: MutableOptions): Options = Options(LinkedHashMap(source.values))

        @JvmStatic
        fun copyOf(source: MutableOptions): Options = from(source)
    }
}
