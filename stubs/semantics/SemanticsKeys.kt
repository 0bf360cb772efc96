// Stand-in for Compose's SemanticsProperties keys (named semantics.SemanticsKeys in the tree).
package semantics

object SemanticsKeys {
    @JvmField val contentInvisible: Any = "InvisibleToUser"
    @JvmField val importantForContent: Any = "Password"
    @JvmField val textSelection: Any = "TextSelectionRange"
    @JvmField val focused: Any = "Focused"
}
