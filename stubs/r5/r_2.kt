// Stand-in for Coil's RequestService (obfuscated r5.r_2): made from the loader and its system callbacks; t(request, error) builds the error result.
package r5

class r_2(@JvmField val a: Any, @JvmField val b: y6.n_2) {
    /** The last state reported for each request. */
    @JvmField val states = HashMap<h_2, Int>()

    fun C(request: h_2, state: Int) {
        synchronized(states) { states[request] = state }
    }

    companion object {
        @JvmStatic
        fun t(request: t6.i_2, error: Throwable): t6.e_2 = t6.e_2(request, error)
    }
}
