package app.video.compress

import holder.ResultHolder
import kotlinx.coroutines.delay

class CompressAndPollCoroutine(
    private val plugin: VideoCompressionPlugin,
    private val videoSource: VideoInfo,
    private val config: CompressionConfig,
    private val videoPath: String,
    private val priority:Int,
    private val extraArgs:List<Any?>?,
) {
    suspend fun run(): Map<String, Any?> {
        val resultHolder = ResultHolder(0)
        val errorHolder = ResultHolder(0)
        val engine = plugin.compressionEngine

        // This helper serves as the compression callback. The slots below carry what onProgress,
        // onComplete and onError read.
        val callback = ViewTintAndBufferHelper(0)
        callback.target = plugin
        callback.source = videoPath
        callback.number = priority
        callback.spare = extraArgs
        callback.current = resultHolder
        callback.latest = errorHolder
        engine.compress(videoSource, config, callback)

        // Poll until the callback reports, or stop once the engine is no longer working
        while (resultHolder.value == null && errorHolder.value == null) {
            val activeEngine = plugin.compressionEngine
            // Stops waiting once the engine is idle or has no task, so a callback that never fires
            // can't hang the loop.
            if (!activeEngine.isCompressing.get() || activeEngine.currentTask == null) break
            delay(100)
        }

        resultHolder.value?.let { return (it as CompressionResult).toMap() }

        // Reached when an error was reported or polling stopped with no result. "Unknown error"
        // covers the second case.
        return mapOf(
            "success" to false,
            "error" to ((errorHolder.value as String?) ?: "Unknown error"),
            "videoPath" to videoPath
        )
    }
}
