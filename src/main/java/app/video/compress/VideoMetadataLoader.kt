/*
 * Delegates to the compression engine's getVideoInfo for the path; the result may be null.
 */
package app.video.compress

class VideoMetadataLoader(
    private val engine: VideoCompressionPlugin,
    private val path: String,
) {
    suspend fun load(): VideoInfo? = engine.compressionEngine.getVideoInfo(path)
}
