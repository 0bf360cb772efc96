/*
 * Compresses a list of videos in order and reports one combined result list through the callback.
 * For each path it reads the video info on the IO dispatcher. It then builds a config from the
 * quality, the call's outputPath and deleteOriginal arguments and an audio engine made from
 * options, and compresses on the IO dispatcher. Each failure becomes a map with success false, an
 * error message and the path.
 */
package app.video.compress

import channel.MethodCall
import channel.MethodResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompressBatchContinuation(
    private val paths: List<String>,
    private val quality: String,
    private val call: MethodCall,
    private val engine: VideoCompressionPlugin,
    private val options: Map<String, Any?>,
    private val callback: MethodResult,
) {
    suspend fun run() {
        val results = ArrayList<Map<String, Any?>>()
        // The OutOfMemoryError handler sets this flag, and the next iteration reads it at its
        // start, so the video that ran out of memory still gets its error entry before the loop
        // stops; with five paths failing at index 1, the list holds two entries.
        var outOfMemory = false
        for ((index, currentPath) in paths.withIndex()) {
            var resultMap: Map<String, Any?>
            if (outOfMemory) {
                // Stop processing the remaining videos once memory has run out.
                break
            } else {
                try {
                    val videoInfo = withContext(Dispatchers.IO) {
                        VideoInfoCoroutine(engine, currentPath).run()
                    }
                    if (videoInfo == null) {
                        resultMap = buildMap {
                            put("success", false)
                            put("error", "Could not read video file")
                            put("videoPath", currentPath)
                        }
                    } else {
                        // This looks up the enum constant by name, so an unknown quality string
                        // throws here and the generic handler records it as that video's error.
                        val parsedQuality = CompressionQuality.valueOf(quality)
                        val outputPath = call.argument<String>("outputPath")
                        val deleteOriginal = call.argument<Boolean>("deleteOriginal") ?: false
                        val audioEngine = VideoCompressionPlugin.createAudioEngine(engine, options)
                        val config = CompressionConfig(parsedQuality, outputPath, deleteOriginal, audioEngine)
                        resultMap = withContext(Dispatchers.IO) {
                            CompressAndPollCoroutine(engine, videoInfo, config, currentPath, index, paths).run()
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    outOfMemory = true
                    resultMap = buildMap {
                        put("success", false)
                        put("error", "Out of memory. Try lower quality or process fewer videos at once.")
                        put("videoPath", currentPath)
                    }
                } catch (e: Exception) {
                    resultMap = buildMap {
                        put("success", false)
                        put("error", e.message ?: "Unknown error")
                        put("videoPath", currentPath)
                    }
                }
            }
            results.add(resultMap)
        }
        // This is sent once, after the loop; an empty path list yields an empty result list.
        callback.success(results)
    }
}
