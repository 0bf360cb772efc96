// Stand-in for Compose's RootForTest (named uiroot.SemanticsRootView in the tree): a root view's semantics owner.
package uiroot

import semantics.UiNode

interface SemanticsRootView {
    class SemanticsOwner(@JvmField val rootNode: UiNode)

    val semanticsOwner: SemanticsOwner
}
