// Stand-in for AndroidX core's WindowInsetsCompat builders (obfuscated app.lifecycle.observer.l0_2 and its API-level subtypes n0_2..s0_2).
package app.lifecycle.observer

import android.view.WindowInsets

/** Before API 29 there is no insets builder: the built insets are empty. */
open class l0_2 {
    /** build. */
    open fun b(): F0_2 = F0_2(null)
}

/** API 29 and later: the framework builder. */
open class n0_2 : l0_2() {
    @JvmField val builder = WindowInsets.Builder()

    override fun b(): F0_2 = F0_2(builder.build())
}

open class o0_2 : n0_2()

open class p0_2 : o0_2()

open class q0_2 : p0_2()

open class r0_2 : q0_2()

open class s0_2 : r0_2()
