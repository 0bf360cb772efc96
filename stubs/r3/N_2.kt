// Stand-in for Media3's MediaClock (obfuscated r3.N_2): C = skipped silence since last call,
// J/l = get/set playback parameters, w = position in microseconds.
package r3

interface N_2 {
    fun C(): Boolean
    fun J(): j3.M_2
    fun l(parameters: j3.M_2)
    fun w(): Long
}
