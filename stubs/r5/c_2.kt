// Stand-in for a Coil listener registry (obfuscated r5.c_2): j = its listeners, guarded by k.
package r5

class c_2 {
    @JvmField val k = Any()
    @JvmField val j = ArrayList<Listener>()

    fun interface Listener {
        fun a(result: y5.j_2, fromCache: Boolean)
    }
}
