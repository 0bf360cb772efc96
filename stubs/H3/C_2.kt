// Stand-in for Media3's MediaPeriodId (obfuscated H3.C_2): a = the period uid, c = ad group index
// (-1 when not an ad). b() = whether it identifies an ad.
package H3

data class C_2(@JvmField val a: Any?, @JvmField val c: Int) {
    fun b(): Boolean = c != -1
}
