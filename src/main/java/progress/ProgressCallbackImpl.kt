package progress

import app.video.compress.CompressionCallback
import app.video.compress.CompressionResult
import app.video.compress.VideoCompressionPlugin
import io.flutter.plugin.common.MethodChannel

/** Reports one compressVideo call: progress to Dart's onProgress, then the result or the error on [result]. */
class ProgressCallbackImpl(
    private val plugin: VideoCompressionPlugin,
    private val videoPath: String,
    private val result: MethodChannel.Result,
    val kind: Int,
) : CompressionCallback {
    override fun onProgress(progress: Float) {
        plugin.sendProgress(videoPath, progress)
    }

    override fun onComplete(result: CompressionResult) {
        this.result.success(result.toMap())
    }

    override fun onError(message: String) {
        result.error("COMPRESSION_ERROR", message, null)
    }
}
