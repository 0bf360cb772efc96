package app.node

/** A node made of other nodes, in the order they were added (StepUtils.mergeNodes). */
class CompositeNode {
    val children = ArrayList<CompositeNode?>()

    fun add(node: CompositeNode?) {
        children.add(node)
    }
}
