/*
 * Returns the compression engine's video info for one path, possibly null.
 */
package app.video.compress

class VideoInfoLoader(
    private val engine: VideoCompressionPlugin,
    private val path: String,
) {
    suspend fun load(): VideoInfo? = engine.compressionEngine.getVideoInfo(path)
}
