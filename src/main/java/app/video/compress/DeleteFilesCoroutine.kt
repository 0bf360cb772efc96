package app.video.compress

import io.flutter.plugin.common.MethodChannel

class DeleteFilesCoroutine(
    private val plugin: VideoCompressionPlugin,
    private val deleteCompressed: Boolean,
    private val deleteSource: Boolean,
    private val deleteCache: Boolean,
    private val result: MethodChannel.Result
){
    suspend fun run() {
        try {
            val engine = plugin.compressionEngine
            // Each flag separately selects a category of files to delete. The counts the engine
            // returns go back over the channel unchanged.
            val counts = engine.deleteFiles(deleteCompressed, deleteSource, deleteCache)
            result.success(counts)
        } catch (e: Exception) {
            // This uses the same error code as the cleanup call, so callers can't tell the two
            // failures apart by code alone.
            result.error("CLEANUP_ERROR", "Failed to cleanup files: ${e.message}", null)
        }
    }
}
