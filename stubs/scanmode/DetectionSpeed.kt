// Stand-in for the barcode scanner plugin's detection speed (named scanmode.DetectionSpeed): whether a frame repeating the last one's barcodes is skipped.
package scanmode

enum class DetectionSpeed { NO_DUPLICATES }
