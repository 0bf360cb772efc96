// Stand-in for Dagger's DoubleCheck (obfuscated za.f_2): a wraps a provider so its value is made once.
package za

class f_2(private val delegate: Any?) : java.util.function.Supplier<Any?> {
    private var made = false
    private var value: Any? = null

    @Synchronized
    override fun get(): Any? {
        if (!made) {
            value = if (delegate is java.util.function.Supplier<*>) delegate.get() else delegate
            made = true
        }
        return value
    }

    companion object {
        @JvmStatic
        fun a(provider: Any?): Any? = if (provider is f_2) provider else f_2(provider)
    }
}
