// Stand-in for a kotlin singleton holder (obfuscated Ce.E_2): e = its shared Ce.D_2 instance.
package Ce

object E_2 {
    @JvmField val e = D_2()
}
