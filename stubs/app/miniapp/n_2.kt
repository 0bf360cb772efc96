// Stand-in for Pigeon result adapters (obfuscated app.miniapp.n_2): kind 20 delivers to a tile worker (R2.p_2), kind 19 forwards to another n_2.
package app.miniapp

class n_2(@JvmField val target: Any, @JvmField val kind: Int) {
    fun a(value: Any?) {
        if (kind == 20) (target as R2.p_2).d(value) else (target as n_2).a(value)
    }

    fun b(error: Throwable) {
        if (kind == 20) (target as R2.p_2).e(error) else (target as n_2).b(error)
    }
}
