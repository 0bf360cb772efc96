package app.video.compress

import io.flutter.plugin.common.MethodChannel

class CleanupCompressionCoroutine(
    private val plugin: VideoCompressionPlugin,
    private val result: MethodChannel.Result
){
    suspend fun run() {
        try {
            val engine = plugin.compressionEngine
            engine.cleanup()
            // The summary is read only after cleanup returns, so it reflects the engine once
            // cleanup has finished.
            result.success(plugin.compressionEngine.getSummary())
        } catch (e: Exception) {
            result.error("CLEANUP_ERROR", "Failed to cleanup: ${e.message}", null)
        }
    }
}
