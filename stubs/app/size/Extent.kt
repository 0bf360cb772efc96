// Stand-in for Coil's Dimension: a side in pixels, or undefined.
package app.size

sealed class Extent {
    class Pixels(@JvmField val px: Int) : Extent()

    object Undefined : Extent()
}
