/*
 * Reports the compression engine's estimate for one video through the callback, after loading the
 * video's info on the IO dispatcher.
 */
package app.video.compress

import channel.MethodResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EstimateCompressionTask(
    private val callback: MethodResult,
    private val quality: String,
    private val options: Map<String, Any>,
    private val engine: VideoCompressionPlugin,
    private val path: String,
) {
    suspend fun run() {
        try {
            val videoInfo = withContext(Dispatchers.IO) {
                VideoInfoLoader(engine, path).load()
            }
            // Missing info is reported as an error, and the return keeps success from also being
            // sent.
            if (videoInfo == null) {
                callback.error("ERROR", "Could not get video info", null)
                return
            }
            // This matches each constant's value field rather than its name, and any unmatched
            // string falls back to MEDIUM instead of failing.
            val parsedQuality = CompressionQuality.values().firstOrNull { it.value == quality } ?: CompressionQuality.MEDIUM
            val audioEngine = VideoCompressionPlugin.createAudioEngine(engine, options)
            val estimate = engine.compressionEngine.estimateCompression(videoInfo, parsedQuality, audioEngine)
            callback.success(estimate.toMap())
        } catch (e: Exception) {
            callback.error("ERROR", "Failed to get compression estimate: ${e.message}", null)
        }
    }
}
