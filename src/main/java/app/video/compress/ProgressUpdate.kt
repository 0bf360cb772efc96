package app.video.compress

/** Runs on the main thread: sends one compression's progress to Dart (batch priority and extra arguments ride along). */
class ProgressUpdate(
    private val plugin: VideoCompressionPlugin,
    private val progress: Float,
    private val videoPath: String,
    private val priority: Int,
    private val extraArgs: List<*>?,
) : Runnable {
    override fun run() {
        plugin.sendProgress(videoPath, progress)
    }
}
