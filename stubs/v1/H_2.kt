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
    @JvmField var parent: H_2? = null
    /** The node's modifier chain (NodeChain, obfuscated u0). */
    @JvmField val u0 = NodeChain(this)

    fun add(child: H_2) {
        children.add(child)
        child.parent = this
    }

    /** The parent layout node (obfuscated w). */
    fun w(): H_2? = parent
}
