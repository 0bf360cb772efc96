// Stand-in for Compose's SemanticsNode (named semantics.UiNode in the tree): id, layout node, configuration, bounds in the root and children.
package semantics

import android.graphics.RectF

class UiNode(
    @JvmField val id: Int, @JvmField val layoutNode: LayoutNode, private val config: Config, private val bounds: RectF,
    @JvmField val children: List<UiNode>,
) {
    class LayoutNode(@JvmField val detached: Boolean)

    /** SemanticsConfiguration: its properties by key. */
    class Config(@JvmField val props: Map<Any, Any?>)

    fun config(): Config = config
    fun bounds(): RectF = bounds
}
