package app.video.compress

class ReadVideoFileCoroutine(
    private val plugin: VideoCompressionPlugin,
    private val path: String
) {
    /**
     * Callers treat a null result as a video that could not be read.
     */
    suspend fun run(): VideoInfo? {
        return plugin.compressionEngine.readVideoInfo(path)
    }
}
