// Stand-in for Coil's RequestService (obfuscated r5.r_2): made from the loader and its system callbacks; t(request, error) builds the error result.
package r5

class r_2 {
    @JvmField val a: Any
    lateinit var b: y6.n_2

    /** DataTransport's runtime factory under the same obfuscated name: the context holder a, clock c and context d providers. */
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null

    /** The last state reported for each request. */
    @JvmField val states = HashMap<h_2, Int>()

    fun C(request: h_2, state: Int) {
        synchronized(states) { states[request] = state }
    }

    constructor(a: Any, b: y6.n_2) {
        this.a = a
        this.b = b
    }

    constructor(a: Any, c: Any?, d: Any?) {
        this.a = a
        this.c = c
        this.d = d
    }

    companion object {
        @JvmStatic
        fun t(request: t6.i_2, error: Throwable): t6.e_2 = t6.e_2(request, error)
    }
}
