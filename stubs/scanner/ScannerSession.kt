// Stand-in for the barcode scanner plugin's running scan (named scanner.ScannerSession): its settings, the bound camera, the last values seen and the callback.
package scanner

import camerainfo.CameraDetailsImpl
import scanmode.DetectionSpeed

class ScannerSession(
    @JvmField val callback: Callback,
    @JvmField var detectionSpeed: DetectionSpeed? = null,
    /** Fractions left, top, right, bottom of the image; null scans the whole frame. */
    @JvmField var scanWindow: List<Any?>? = null,
    @JvmField var returnImage: Boolean = false,
) {
    /** The bound camera (CameraX Camera). */
    class Camera(private val details: CameraDetailsImpl) {
        fun cameraDetails(): Any = details
    }

    /** Receives the detected barcodes, with the JPEG of the frame when returnImage is set. */
    fun interface Callback {
        fun onDetected(barcodes: List<Map<String, Any?>>, image: ByteArray?, width: Int, height: Int)
    }

    @JvmField var camera: Camera? = null
    @JvmField var lastScanned: List<String>? = null
}
