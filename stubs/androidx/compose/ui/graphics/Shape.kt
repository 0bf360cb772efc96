// Stand-in for Compose's Shape.
package androidx.compose.ui.graphics

class Shape(val name: String) {
    override fun toString(): String = name
}
