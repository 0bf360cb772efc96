// Stand-in for Coil's Dimension.toPx(scale) (named app.images.resolve in the tree): an undefined side is unbounded for the scale.
package app.images

import app.size.Edge
import app.size.Extent

fun Extent.resolve(scale: Edge): Int = when (this) {
    is Extent.Pixels -> px
    Extent.Undefined -> if (scale == Edge.MIN) Int.MIN_VALUE else Int.MAX_VALUE
}
