// Stand-in for Coil's ComponentRegistry (obfuscated a_2, sitting in app.image): interceptors, mappers,
// keyers, fetcher factories and decoder factories.
package app.image

class a_2(
    @JvmField val a: List<Any?>,
    @JvmField val b: List<Any?>,
    @JvmField val c: List<Any?>,
    @JvmField val d: List<Any?>,
    @JvmField val e: List<Any?>
)
