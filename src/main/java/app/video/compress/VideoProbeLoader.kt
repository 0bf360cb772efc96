/*
 * Fetches video info for the path from the compression engine, null when it returns none.
 */
package app.video.compress

class VideoProbeLoader(
    private val engine: VideoCompressionPlugin,
    private val path: String,
) {
    suspend fun load(): VideoInfo? = engine.compressionEngine.getVideoInfo(path)
}
