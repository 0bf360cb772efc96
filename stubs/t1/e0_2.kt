// Stand-in for Compose's modifier materializer (obfuscated t1.e0_2, from LayoutKt.materializerOf):
// c() sets the modifier on the composer's current node.
package t1

class e0_2(private val modifier: androidx.compose.ui.Modifier) {
    fun c(updater: K0.K0_2, composer: K0.m_2, changed: Int) {
        (composer as K0.s_2).node.modifier = modifier
    }

    companion object {
        @JvmStatic
        fun i(modifier: androidx.compose.ui.Modifier): e0_2 = e0_2(modifier)
    }
}
