// Stand-in for Compose's Composer.Companion (obfuscated K0.l_2): a = the Empty slot marker.
package K0

object l_2 {
    @JvmField val a: Z_2 = Z_2()
}
