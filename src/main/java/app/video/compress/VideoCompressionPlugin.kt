package app.video.compress

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The video compression plugin: video info, one or a batch of compressions, size estimates,
 * thumbnails, cleanup and file deletion over its method channel; progress goes back to Dart as
 * onProgress calls on the same channel.
 */
class VideoCompressionPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    lateinit var compressionEngine: VideoCompressor

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        compressionEngine = VideoCompressor(binding.applicationContext)
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        compressionEngine.cleanup()
        scope.cancel()
    }

    fun sendProgress(videoPath: String, progress: Float) {
        channel?.invokeMethod("onProgress", mapOf("videoPath" to videoPath, "progress" to progress.toDouble()))
    }

    fun parseTrimOption(options: Map<*, *>): TrimOption? = TrimOption.from(options)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val args = (call.arguments as? Map<*, *>).orEmpty()
        val path = args["videoPath"] as String?
        val quality = args["quality"] as? String ?: CompressionQuality.MEDIUM.name
        @Suppress("UNCHECKED_CAST")
        val options = args as Map<String, Any?>
        scope.launch {
            when (call.method) {
                "getVideoInfo" -> GetVideoInfoTask(result, this@VideoCompressionPlugin, path ?: return@launch missingPath(result)).run()
                "compressVideo" -> CompressVideoCoroutine(
                    result, quality, args["outputPath"] as String? ?: "", args["keepAudio"] as Boolean? ?: true,
                    this@VideoCompressionPlugin, options, path ?: return@launch missingPath(result),
                ).run()
                "compressVideos" -> CompressBatchContinuation(
                    (args["videoPaths"] as List<*>?).orEmpty().filterIsInstance<String>(), quality, call, this@VideoCompressionPlugin, options, result,
                ).run()
                "getCompressionEstimate" -> @Suppress("UNCHECKED_CAST") EstimateCompressionTask(
                    result, quality, options.filterValues { it != null } as Map<String, Any>, this@VideoCompressionPlugin, path ?: return@launch missingPath(result),
                ).run()
                "getVideoThumbnail" -> thumbnail(result, path ?: return@launch missingPath(result), args)
                "cleanup" -> CleanupCompressionCoroutine(this@VideoCompressionPlugin, result).run()
                "cleanupFiles" -> DeleteFilesCoroutine(
                    this@VideoCompressionPlugin, args["deleteCompressedVideos"] as Boolean? ?: true,
                    args["deleteOriginalVideos"] as Boolean? ?: false, args["deleteCache"] as Boolean? ?: true, result,
                ).run()
                else -> result.notImplemented()
            }
        }
    }

    private fun missingPath(result: MethodChannel.Result) = result.error("INVALID_ARGUMENT", "videoPath is required", null)

    private suspend fun thumbnail(result: MethodChannel.Result, path: String, args: Map<*, *>) {
        try {
            val info = kotlinx.coroutines.withContext(Dispatchers.IO) { compressionEngine.getVideoInfo(path) }
                ?: return result.error("VIDEO_NOT_FOUND", "Could not read video file", null)
            val config = VideoThumbnailConfig(
                (args["timeMs"] as Number?)?.toInt() ?: 0, (args["maxWidth"] as Number?)?.toInt(), (args["maxHeight"] as Number?)?.toInt(),
                VideoFormat.values().firstOrNull { it.label() == args["format"] } ?: VideoFormat.JPEG,
                (args["quality"] as Number?)?.toInt() ?: 80, args["outputPath"] as String?,
            )
            val thumb = kotlinx.coroutines.withContext(Dispatchers.IO) { CompressVideoTask(this@VideoCompressionPlugin, info, config).run() }
            result.success(thumb?.toMap())
        } catch (e: Exception) {
            result.error("ERROR", "Failed to get thumbnail: ${e.message}", null)
        }
    }

    companion object {
        const val CHANNEL = "video_compression"

        fun createAudioEngine(plugin: VideoCompressionPlugin, options: Map<*, *>): TrimOption? = plugin.parseTrimOption(options)
    }
}
