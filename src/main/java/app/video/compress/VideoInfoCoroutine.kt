package app.video.compress

class VideoInfoCoroutine(
    private val plugin: VideoCompressionPlugin,
    private val path: String
){
    /**
     * Same lookup as ReadVideoFileCoroutine. Null means the file could not be read.
     */
    suspend fun run(): VideoInfo? {
        return plugin.compressionEngine.readVideoInfo(path)
    }
}
