// Stand-in for Coil's Size (named app.size.Dimension in the tree): a requested width and height; ORIGINAL leaves both open.
package app.size

data class Dimension(val width: Bound, val height: Bound) {
    companion object {
        @JvmField
        val ORIGINAL = Dimension(Undefined, Undefined)
    }
}
