// Stand-in for CameraX's capture node (named app.camera.CameraRegistry in the tree): the request in progress and the sink its images go to.
// Also Media3's MediaCodecAdapter.Configuration (common.CaptureSessionGroup): the codec info, format (and its MediaFormat), surface, crypto and loudness controller a codec is configured with.
package app.camera

open class CameraRegistry {
    @JvmField var currentRequest: Any? = null
    @JvmField var imageSink: ((Any?) -> Unit)? = null
    @JvmField var codecInfo: Any? = null
    @JvmField var format: Any? = null
    @JvmField var mediaFormat: Any? = null
    @JvmField var surface: Any? = null
    @JvmField var mediaCrypto: Any? = null
    @JvmField var loudnessController: Any? = null

    open fun processImage(image: Any?) {
        imageSink?.invoke(image)
    }
}
