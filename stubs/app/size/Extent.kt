// Stand-in for Coil's Dimension: a side in pixels, or undefined.
package app.size

sealed class Extent {
    class Pixels(@JvmField val px: Int) : Extent() {
        /** px, as the tree's app.size.Fixed callers read it. */
        val value: Int get() = px
    }

    object Undefined : Extent()
}
