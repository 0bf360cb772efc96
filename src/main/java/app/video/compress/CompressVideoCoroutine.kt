package app.video.compress

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import progress.ProgressCallbackImpl

class CompressVideoCoroutine(
    private val result: MethodChannel.Result,
    private val quality: String,
    private val outputPath: String,
    private val keepAudio: Boolean,
    private val plugin: VideoCompressionPlugin,
    private val options: Map<*, *>,
    private val inputPath: String,
)  {
    suspend fun run() {
        try {
            // The metadata is read on the IO dispatcher, so the file access stays off the caller's
            // dispatcher.
            val videoInfo = withContext(Dispatchers.IO) { ReadVideoFileCoroutine(plugin, inputPath).run() }
            if (videoInfo == null) {
                result.error("VIDEO_NOT_FOUND", "Could not read video file", null)
                return
            }
            val config = CompressionConfig(
                quality = CompressionQuality.valueOf(quality),
                outputPath = outputPath,
                keepAudio = keepAudio,
                trimOption = plugin.parseTrimOption(options)
            )
            plugin.compressionEngine.compress(videoInfo, config, ProgressCallbackImpl(plugin, inputPath, result, 9))
        } catch (e: OutOfMemoryError) {
            result.error(
                "OUT_OF_MEMORY",
                "Out of memory during video compression. Please try with lower quality settings or free up device memory.",
                null
            )
        } catch (e: Exception) {
            result.error("ERROR", "Failed to compress video: ${e.message}", null)
        }
    }
}
