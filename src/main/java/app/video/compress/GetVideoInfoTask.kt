/*
 * Loads one video's info on the IO dispatcher and sends it to the callback as a map.
 */
package app.video.compress

import channel.MethodResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVideoInfoTask(
    private val callback: MethodResult,
    private val engine: VideoCompressionPlugin,
    private val path: String,
) {
    suspend fun run() {
        try {
            val videoInfo = withContext(Dispatchers.IO) {
                VideoMetadataLoader(engine, path).load()
            }
            // An unreadable video is sent as a null success rather than an error; only a thrown
            // exception produces an error.
            var resultMap: Map<String, Any?>? = null
            if (videoInfo != null) {
                resultMap = videoInfo.toMap()
            }
            callback.success(resultMap)
        } catch (e: Exception) {
            callback.error("ERROR", "Failed to get video info: ${e.message}", null)
        }
    }
}
