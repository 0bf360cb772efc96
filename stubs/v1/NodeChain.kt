// Stand-in for Compose's NodeChain (obfuscated name unknown): d = head, g = tail.
package v1

class NodeChain(owner: H_2) {
    @JvmField val g: D0_2 = D0_2().also { it.layoutNode = owner }
    @JvmField var d: W0.o = g
}
