// Stand-in for ML Kit's Barcode (named barcode.ScannedBarcode): the detected barcode over its source, with the corner
// points the source reports.
package barcode

import android.graphics.Point

class ScannedBarcode(@JvmField val source: Source) {
    /** What the detector reported for one barcode. */
    interface Source {
        fun rawValue(): String?
        fun cornerPoints(): Array<Point>?
    }

    val cornerPoints: Array<Point>?
        get() = source.cornerPoints()
}
