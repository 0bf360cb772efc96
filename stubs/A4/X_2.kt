// Stand-in for Coil's ComponentRegistry.Builder (obfuscated A4.X_2): e = interceptors, i = mappers,
// v = keyers, w = fetcher factories, H = decoder factories; f/e add a mapper/fetcher factory for a type.
package A4

class X_2(registry: Any?) {
    @JvmField val e = ArrayList<Any?>()
    @JvmField val i = ArrayList<Any?>()
    @JvmField val v = ArrayList<Any?>()
    @JvmField val w = ArrayList<Any?>()
    @JvmField val H = ArrayList<Any?>()

    fun f(mapper: Any, type: Class<*>) {
        i.add(Pair(mapper, type))
    }

    fun e(factory: Any, type: Class<*>) {
        w.add(Pair(factory, type))
    }
}
