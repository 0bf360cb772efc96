// Stand-in for Compose's AndroidContentCaptureManager (named capture.ContentCaptureController in the tree): tracks semantics nodes and queues appear/disappear events.
package capture

import intset.IntSetBuffer
import kotlinx.coroutines.channels.Channel

class ContentCaptureController(@JvmField val view: OwnerView) {
    /** A semantics node: its id and children. */
    class Node(@JvmField val id: Int, @JvmField val children: List<Node>)

    /** SemanticsOwner; a() = the unmerged root node. */
    fun interface SemanticsOwner { fun a(): Node }

    /** AndroidComposeView; q = measureAndLayout. */
    interface OwnerView {
        fun q(sendPointerUpdate: Boolean)
        val semanticsOwner: SemanticsOwner
    }

    /** The bounded change channel; k = trySend. */
    class ChangeSignal {
        @JvmField val channel = Channel<Unit>(Channel.CONFLATED)
        fun k(value: Unit) { channel.trySend(value) }
    }

    @JvmField var enabled = false
    @JvmField var previousNodeIds = IntSetBuffer()
    @JvmField val pendingEvents = ArrayList<CaptureEvent>()
    @JvmField var eventTime = 0L
    @JvmField val changeSignal = ChangeSignal()
    @JvmField var previousRoot: Node? = null
    @JvmField var checkPending = false
    private var nodes: Map<Int, Node> = emptyMap()

    fun isEnabled(): Boolean = enabled

    fun currentNodes(): Map<Int, Node> {
        val all = LinkedHashMap<Int, Node>()
        fun walk(node: Node) { all[node.id] = node; node.children.forEach(::walk) }
        walk(view.semanticsOwner.a())
        nodes = all
        return all
    }

    /** Queues an appear event for every node under [root] that [previous] did not have. */
    fun sendAppearEvents(root: Node, previous: Node?) {
        val before = HashSet<Int>()
        fun seen(node: Node) { before.add(node.id); node.children.forEach(::seen) }
        previous?.let(::seen)
        fun walk(node: Node) {
            if (node.id !in before) {
                pendingEvents.add(CaptureEvent(node.id, eventTime, CaptureEventType.VIEW_APPEAR, node))
                changeSignal.k(Unit)
            }
            node.children.forEach(::walk)
        }
        walk(root)
    }

    fun updateSnapshots(current: Map<Int, Node>) {
        nodes = current
        previousRoot = view.semanticsOwner.a()
    }

    fun updateIds() {
        previousNodeIds = IntSetBuffer(nodes.keys)
    }
}
