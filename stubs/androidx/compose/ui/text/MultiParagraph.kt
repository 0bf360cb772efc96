// Stand-in for Compose's MultiParagraph: f = the packed text range at a position for a granularity.
package androidx.compose.ui.text

interface MultiParagraph {
    fun f(position: Long, previousOffset: Int, granularity: G1.K_2): Long
}
