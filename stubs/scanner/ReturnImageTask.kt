// Stand-in for the barcode scanner plugin's image reply (named scanner.ReturnImageTask): hands the barcodes on with the frame as JPEG, then frees the bitmap and closes the frame.
package scanner

import android.graphics.Bitmap
import holders.ResultHolder
import imaging.CameraFrame
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

class ReturnImageTask(
    private val bitmapHolder: ResultHolder,
    private val frame: CameraFrame,
    private val scanner: ScannerSession,
    private val barcodes: List<Map<String, Any?>>,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = (bitmapHolder.value as Bitmap?) ?: frame.toBitmap()
        try {
            if (bitmap == null) {
                scanner.callback.onDetected(barcodes, null, frame.width, frame.height)
            } else {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                scanner.callback.onDetected(barcodes, out.toByteArray(), bitmap.width, bitmap.height)
                bitmap.recycle()
            }
        } finally {
            frame.close()
        }
    }
}
