// Stand-in for Compose's FontScaleConverter (obfuscated T1.a_2): a = dp to sp, b = sp to dp.
package T1

interface a_2 {
    fun a(dp: Float): Float
    fun b(sp: Float): Float
}
