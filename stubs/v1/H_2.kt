// Stand-in for Compose's LayoutNode (obfuscated v1.H_2): a plain node of the composed tree.
package v1

class H_2 {
    @JvmField var text: String? = null
    /** What the node draws: its text style or painter. */
    @JvmField var content: Any? = null
    @JvmField var measurePolicy: Any? = null
    @JvmField var locals: Any? = null
    @JvmField var compositeKeyHash: Int = 0
    @JvmField var modifier: androidx.compose.ui.Modifier = W0.m_2.d
    @JvmField val children = ArrayList<H_2>()

    fun add(child: H_2) {
        children.add(child)
    }
}
