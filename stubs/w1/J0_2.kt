// Stand-in for Compose's ViewConfiguration (obfuscated w1.J0_2): g = the hit-test padding.
package w1

interface J0_2 {
    fun g(): Float
}
