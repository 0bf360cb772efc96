// Stand-in for Compose's layout node and its depth-sorted set (nodes.UiNode, NodeOrder, NodeSet).
package nodes

import java.util.TreeSet

interface UiNode {
    fun isAttached(): Boolean
    val depth: Int
}

object NodeOrder {
    /** Shallower nodes first; equal depths by identity, so distinct nodes are all kept. */
    @JvmField
    val COMPARATOR: Comparator<UiNode> = Comparator { a, b ->
        val byDepth = a.depth.compareTo(b.depth)
        if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

class NodeSet(comparator: Comparator<UiNode>) {
    private val set = TreeSet(comparator)

    fun add(node: UiNode) {
        set.add(node)
    }

    fun remove(node: UiNode): Boolean = set.remove(node)

    override fun toString(): String = set.toString()
}
