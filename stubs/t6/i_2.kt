// Stand-in for Coil's ImageRequest (obfuscated t6.i_2): b = data, c = target, g = listener, q = the
// interceptor context, u = lifecycle, v = size resolver. a(request) = newBuilder.
package t6

import kotlin.coroutines.CoroutineContext

class i_2(
    @JvmField val b: Any?,
    @JvmField val c: v6.a_2?,
    @JvmField val g: Any?,
    @JvmField val q: CoroutineContext,
    @JvmField val u: ObserverHost,
    @JvmField val v: SizeResolver,
    @JvmField val defaults: c_2?,
    @JvmField val p: Any?
) {
    /** Coil's SizeResolver: K = the size to load at. */
    interface SizeResolver {
        fun K(): Any
    }

    class Builder(private val from: i_2) {
        @JvmField var b: c_2? = from.defaults
        @JvmField var p: Any? = from.p

        fun a(): i_2 = i_2(from.b, from.c, from.g, from.q, from.u, from.v, b, p)
    }

    companion object {
        @JvmStatic
        fun a(request: i_2): Builder = Builder(request)
    }
}
