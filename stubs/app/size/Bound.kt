// Stand-in for Coil's Dimension (named app.size.Bound in the tree): a side of a requested size, a fixed pixel count or left open.
package app.size

sealed class Bound

class Fixed(@JvmField val value: Int) : Bound() {
    override fun equals(other: Any?) = other is Fixed && other.value == value
    override fun hashCode() = value
}

object Undefined : Bound()
