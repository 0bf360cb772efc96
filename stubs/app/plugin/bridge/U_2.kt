// Stand-in for Media3's StandaloneMediaClock (obfuscated U_2, sitting in app.plugin.bridge): w = its playback
// parameters, w() = its position in microseconds. Nothing here starts it, so the position stays at 0.
package app.plugin.bridge

import j3.M_2
import m3.D_2
import r3.N_2

class U_2(@JvmField val clock: D_2) : N_2 {
    @JvmField var w: M_2 = M_2.d

    override fun C(): Boolean = false

    override fun J(): M_2 = w

    override fun l(parameters: M_2) {
        w = parameters
    }

    override fun w(): Long = 0L
}
