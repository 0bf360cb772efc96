// Stand-in for the barcode scanner plugin's barcode-to-map conversion (named core.BarcodeMapper): the raw value and corner points sent to Dart.
package core

import barcode.ScannedBarcode

object BarcodeMapper {
    @JvmStatic
    fun toMap(barcode: ScannedBarcode): Map<String, Any?> = mapOf(
        "rawValue" to barcode.source.rawValue(),
        "corners" to barcode.cornerPoints?.map { mapOf("x" to it.x.toDouble(), "y" to it.y.toDouble()) },
    )
}
