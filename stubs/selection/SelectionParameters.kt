// Stand-in for Media3's DefaultTrackSelector.Parameters (named selection.SelectionParameters in the tree): the viewport constraint.
package selection

class SelectionParameters(
    @JvmField val viewportWidth: Int = Int.MAX_VALUE,
    @JvmField val viewportHeight: Int = Int.MAX_VALUE,
    @JvmField val viewportOrientationMayChange: Boolean = true,
)
