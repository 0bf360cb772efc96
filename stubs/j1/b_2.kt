// Stand-in for Compose's VectorPainter helpers (obfuscated j1.b_2): c = rememberVectorPainter.
package j1

object b_2 {
    @JvmStatic
    fun c(image: f_2, composer: K0.m_2): i1.a_2 = i1.a_2(image)
}
