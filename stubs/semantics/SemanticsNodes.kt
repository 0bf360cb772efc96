// Stand-in for Compose's SemanticsOwner helpers (named semantics.SemanticsNodes in the tree): the node for a root and all nodes under it by id.
package semantics

object SemanticsNodes {
    @JvmStatic fun nodeFor(root: UiNode, unmerged: Boolean): UiNode = root

    @JvmStatic
    fun collectInto(into: MutableMap<Int, UiNode>, node: UiNode) {
        into[node.id] = node
        node.children.forEach { if (!it.layoutNode.detached) collectInto(into, it) }
    }
}
