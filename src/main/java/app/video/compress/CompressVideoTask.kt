/*
 * Generates a thumbnail from already loaded video info through the plugin's compression engine.
 */
package app.video.compress

class CompressVideoTask(
    private val engine: VideoCompressionPlugin,
    private val videoInfo: VideoInfo,
    private val options: VideoThumbnailConfig,
) {
    suspend fun run() = engine.compressionEngine.generateThumbnail(videoInfo, options)
}
