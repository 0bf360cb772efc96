// Stand-in for Coil's Size (named app.size.Dimension in the tree): a width and a height; ORIGINAL keeps the source's size.
package app.size

data class Dimension(@JvmField val width: Extent, @JvmField val height: Extent) {
    companion object {
        @JvmField val ORIGINAL = Dimension(Extent.Undefined, Extent.Undefined)
    }
}
