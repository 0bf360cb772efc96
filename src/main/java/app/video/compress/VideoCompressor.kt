package app.video.compress

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The running compression: its job, the callback it reports to and the state the monitor polls. */
class CompressionTask(val callback: CompressionCallback, val monitor: MemoryMonitor, val output: File) {
    var job: Job? = null
}

/**
 * The compression engine: reads video info, makes thumbnails, estimates sizes and re-encodes a
 * video to H.264 at the quality's bitrate on the device's codecs, one video at a time. Outputs go
 * to cacheDir/compressed_videos unless the config names a path (the plugin passes a missing outputPath as "").
 */
class VideoCompressor(private val context: Context) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val isCompressing = AtomicBoolean(false)

    var currentTask: CompressionTask? = null

    val native_: CompressionTask? get() = currentTask

    val outputDir: File get() = File(context.cacheDir, "compressed_videos").apply { mkdirs() }

    private val sources = mutableSetOf<String>()

    /** Null when the file is missing or has no readable video metadata. */
    fun getVideoInfo(path: String): VideoInfo? {
        val file = File(path)
        if (!file.exists()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            fun read(key: Int) = retriever.extractMetadata(key)?.toLongOrNull()
            val rotation = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) ?: 0L
            var width = (read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) ?: 0L).toInt()
            var height = (read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) ?: 0L).toInt()
            if (rotation == 90L || rotation == 270L) width = height.also { height = width }
            VideoInfo(path, file.name, file.length(), read(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: 0L, width, height)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    fun readVideoInfo(path: String): VideoInfo? = getVideoInfo(path)

    /** Size estimate from the quality's bitrate (plus 128 kbit/s audio) over the kept duration. */
    fun estimateCompression(info: VideoInfo, quality: CompressionQuality, trim: TrimOption?): VVideoCompressionEstimate {
        val seconds = (trim?.keptMs(info.durationMillis) ?: info.durationMillis) / 1000f
        val bytes = ((quality.bitrateMbps * 1_000_000f + 128_000f) / 8f * seconds).toLong()
        val capped = if (info.fileSizeBytes > 0) bytes.coerceAtMost(info.fileSizeBytes) else bytes
        val ratio = if (info.fileSizeBytes > 0) capped.toFloat() / info.fileSizeBytes else 1f
        return VVideoCompressionEstimate(capped, formatSize(capped), ratio, quality.bitrateMbps)
    }

    fun generateThumbnail(info: VideoInfo, config: VideoThumbnailConfig): VideoThumbnailResult? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(info.path)
            var frame = retriever.getFrameAtTime(config.timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return null
            val scale = minOf(
                config.maxWidth?.let { it.toFloat() / frame.width } ?: 1f,
                config.maxHeight?.let { it.toFloat() / frame.height } ?: 1f,
                1f,
            )
            if (scale < 1f) frame = Bitmap.createScaledBitmap(frame, (frame.width * scale).toInt().coerceAtLeast(1), (frame.height * scale).toInt().coerceAtLeast(1), true)
            val out = File(config.outputPath ?: File(outputDir, "thumb_${System.currentTimeMillis()}.${config.format.extension}").path)
            out.outputStream().use { frame.compress(config.format.compressFormat, config.quality.coerceIn(0, 100), it) }
            return VideoThumbnailResult(out.path, frame.width, frame.height, out.length(), config.format, config.timeMs)
        } finally {
            retriever.release()
        }
    }

    /** Starts compressing; the result or the error reaches [callback] on the main thread. */
    fun compress(info: VideoInfo, config: CompressionConfig, callback: CompressionCallback) {
        if (!isCompressing.compareAndSet(false, true)) {
            callback.onError("A compression is already running")
            return
        }
        val output = File(config.outputPath?.ifEmpty { null } ?: File(outputDir, "compressed_${System.currentTimeMillis()}.mp4").path)
        val task = CompressionTask(callback, MemoryMonitor(context), output)
        currentTask = task
        task.monitor.running.set(true)
        task.job = scope.launch {
            val progress = launch { CompressionProgressMonitor(info, task.monitor, output, this@VideoCompressor).run() }
            val started = System.currentTimeMillis()
            val outcome = runCatching { transcode(info, config, output, task.monitor) }
            task.monitor.running.set(false)
            progress.cancel()
            sources += info.path
            withContext(Dispatchers.Main) {
                outcome.fold(
                    onSuccess = { size ->
                        callback.onProgress(1f)
                        callback.onComplete(
                            VVideoCompressionResult(
                                originalVideo = info, compressedFilePath = output.path, originalSizeBytes = info.fileSizeBytes,
                                compressedSizeBytes = output.length(),
                                compressionRatio = if (info.fileSizeBytes > 0) output.length().toFloat() / info.fileSizeBytes else 1f,
                                timeTaken = System.currentTimeMillis() - started, quality = config.quality,
                                originalResolution = "${info.width}x${info.height}", compressedResolution = "${size.first}x${size.second}",
                                spaceSaved = (info.fileSizeBytes - output.length()).coerceAtLeast(0L),
                            ),
                        )
                    },
                    onFailure = { callback.onError(it.message ?: it.javaClass.simpleName) },
                )
                // Idle only once the callback has its outcome: a batch polls isCompressing and would take an idle engine without one as "Unknown error".
                currentTask = null
                isCompressing.set(false)
            }
        }
    }

    /** Re-encodes the video track to H.264 and copies the audio track when kept; returns the output size. */
    private fun transcode(info: VideoInfo, config: CompressionConfig, output: File, monitor: MemoryMonitor): Pair<Int, Int> {
        val extractor = MediaExtractor().apply { setDataSource(info.path) }
        val tracks = (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
        val videoTrack = tracks.indexOfFirst { it.getString(MediaFormat.KEY_MIME)!!.startsWith("video/") }
        if (videoTrack < 0) throw IllegalArgumentException("No video track")
        val audioTrack = if (config.keepAudio) tracks.indexOfFirst { it.getString(MediaFormat.KEY_MIME)!!.startsWith("audio/") } else -1
        val inFormat = tracks[videoTrack]
        val width = inFormat.getInteger(MediaFormat.KEY_WIDTH)
        val height = inFormat.getInteger(MediaFormat.KEY_HEIGHT)
        val startUs = (config.trimOption?.startMs ?: 0L) * 1000
        val endUs = config.trimOption?.endMs?.let { it * 1000 } ?: Long.MAX_VALUE
        output.parentFile?.mkdirs()
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        if (inFormat.containsKey(MediaFormat.KEY_ROTATION)) muxer.setOrientationHint(inFormat.getInteger(MediaFormat.KEY_ROTATION))
        val muxAudio = if (audioTrack >= 0) muxer.addTrack(tracks[audioTrack]) else -1
        val decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME)!!)
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        try {
            decoder.configure(inFormat, null, null, 0)
            decoder.start()
            val outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, (config.quality.bitrateMbps * 1_000_000).toInt())
                setInteger(MediaFormat.KEY_FRAME_RATE, 30)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            }
            encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            extractor.selectTrack(videoTrack)
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            var muxVideo = -1
            var extractorDone = false
            var decoderDone = false
            val info2 = MediaCodec.BufferInfo()
            val decoded = MediaCodec.BufferInfo()
            var pending = -1
            while (true) {
                if (monitor.cancelled.get()) throw IllegalStateException("Compression cancelled")
                if (!extractorDone) {
                    val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                    if (index >= 0) {
                        val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                        if (size < 0 || extractor.sampleTime > endUs) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            extractorDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                if (!decoderDone) {
                    // A decoded frame waits in [pending] until the encoder has an input buffer free.
                    if (pending < 0) pending = decoder.dequeueOutputBuffer(decoded, TIMEOUT_US)
                    if (pending >= 0) {
                        val eos = decoded.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                        val inIndex = if (eos || decoded.size > 0 && decoded.presentationTimeUs >= startUs) encoder.dequeueInputBuffer(TIMEOUT_US) else SKIP_FRAME
                        if (inIndex >= 0) {
                            val target = encoder.getInputBuffer(inIndex)!!
                            val frame = decoder.getOutputBuffer(pending)!!
                            val count = minOf(decoded.size, target.remaining())
                            frame.position(decoded.offset)
                            frame.limit(decoded.offset + count)
                            target.put(frame)
                            encoder.queueInputBuffer(inIndex, 0, count, (decoded.presentationTimeUs - startUs).coerceAtLeast(0L), if (eos) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        }
                        if (inIndex >= 0 || inIndex == SKIP_FRAME) {
                            decoder.releaseOutputBuffer(pending, false)
                            pending = -1
                            decoderDone = eos
                        }
                    }
                }
                val outIndex = encoder.dequeueOutputBuffer(info2, TIMEOUT_US)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxVideo = muxer.addTrack(encoder.outputFormat)
                    muxer.start()
                } else if (outIndex >= 0) {
                    val data = encoder.getOutputBuffer(outIndex)!!
                    if (info2.size > 0 && info2.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        if (muxVideo < 0) {
                            muxVideo = muxer.addTrack(encoder.outputFormat)
                            muxer.start()
                        }
                        muxer.writeSampleData(muxVideo, data, info2)
                    }
                    encoder.releaseOutputBuffer(outIndex, false)
                    if (info2.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            if (muxAudio >= 0 && muxVideo >= 0) copyTrack(info.path, audioTrack, muxer, muxAudio, startUs, endUs)
            if (muxVideo >= 0) muxer.stop()
        } finally {
            decoder.release()
            encoder.release()
            extractor.release()
            muxer.release()
        }
        return width to height
    }

    private fun copyTrack(path: String, track: Int, muxer: MediaMuxer, muxTrack: Int, startUs: Long, endUs: Long) {
        val extractor = MediaExtractor().apply { setDataSource(path); selectTrack(track); seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC) }
        val buffer = ByteBuffer.allocate(256 * 1024)
        val info = MediaCodec.BufferInfo()
        try {
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0 || extractor.sampleTime > endUs) break
                info.set(0, size, (extractor.sampleTime - startUs).coerceAtLeast(0L), extractor.sampleFlags)
                muxer.writeSampleData(muxTrack, buffer, info)
                extractor.advance()
            }
        } finally {
            extractor.release()
        }
    }

    /** Cancels a running compression and removes its partial output. */
    fun cleanup() {
        currentTask?.let { task ->
            task.monitor.cancelled.set(true)
            task.job?.cancel()
            task.output.delete()
        }
        currentTask = null
        isCompressing.set(false)
    }

    fun getSummary(): Map<String, Any?> = mapOf(
        "isCompressing" to isCompressing.get(),
        "outputFiles" to (outputDir.listFiles()?.size ?: 0),
        "outputBytes" to (outputDir.listFiles()?.sumOf { it.length() } ?: 0L),
    )

    /** Deletes compressed outputs, the sources compressed in this session and cached thumbnails; returns the counts. */
    fun deleteFiles(deleteCompressed: Boolean, deleteSource: Boolean, deleteCache: Boolean): Map<String, Int> {
        val files = outputDir.listFiles().orEmpty()
        val compressed = if (deleteCompressed) files.filter { it.extension == "mp4" }.count { it.delete() } else 0
        val source = if (deleteSource) sources.count { File(it).delete() }.also { sources.clear() } else 0
        val cache = if (deleteCache) files.filter { it.name.startsWith("thumb_") }.count { it.delete() } else 0
        return mapOf("compressed" to compressed, "source" to source, "cache" to cache)
    }

    private fun formatSize(bytes: Long): String = when {
        bytes >= 1L shl 30 -> "%.1f GB".format(bytes / (1L shl 30).toDouble())
        bytes >= 1L shl 20 -> "%.1f MB".format(bytes / (1L shl 20).toDouble())
        bytes >= 1L shl 10 -> "%.1f KB".format(bytes / (1L shl 10).toDouble())
        else -> "$bytes B"
    }

    companion object {
        private const val TIMEOUT_US = 10_000L
        private const val SKIP_FRAME = -100
    }
}
