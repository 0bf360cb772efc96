// Stand-in for Compose's SemanticsPropertyReceiver: the semantics properties a node is given, by key.
package androidx.compose.ui.semantics

interface SemanticsPropertyReceiver {
    operator fun set(key: String, value: Any?)
}
