// Stand-in for Compose's ComposeUiNode.Companion (obfuscated v1.i_2): the node constructor and setters.
package v1

object i_2 {
    @JvmField val b: Function0<H_2> = { H_2() }
    @JvmField val d: Function2<H_2, Any?, Unit> = { node, locals -> node.locals = locals }
    @JvmField val e: Function2<H_2, Any?, Unit> = { node, policy -> node.measurePolicy = policy }
    @JvmField val f: Function2<H_2, Int, Unit> = { node, hash -> node.compositeKeyHash = hash }
}
