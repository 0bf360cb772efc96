package app.video.compress

/** Output quality: [value] is the wire name (the enum name, which compress and batch read through valueOf), [maxHeight] and [bitrateMbps] bound the output. */
enum class CompressionQuality(val value: String, val maxHeight: Int, val bitrateMbps: Float) {
    LOW("LOW", 480, 1.0f),
    MEDIUM("MEDIUM", 720, 2.5f),
    HIGH("HIGH", 1080, 5.0f);

    fun label(): String = value
}

/** Thumbnail image format. */
enum class VideoFormat(val compressFormat: android.graphics.Bitmap.CompressFormat, val extension: String) {
    JPEG(android.graphics.Bitmap.CompressFormat.JPEG, "jpg"),
    PNG(android.graphics.Bitmap.CompressFormat.PNG, "png");

    fun label(): String = name.lowercase()
}

/** The part of a video to keep, in milliseconds from the start; [endMs] null keeps the rest. */
data class TrimOption(val startMs: Long, val endMs: Long?) {
    init {
        require(startMs >= 0) { "trim start must not be negative" }
        require(endMs == null || endMs > startMs) { "trim end must come after its start" }
    }

    /** Milliseconds kept of a video of [durationMs]. */
    fun keptMs(durationMs: Long): Long = ((endMs ?: durationMs).coerceAtMost(durationMs) - startMs).coerceAtLeast(0L)

    companion object {
        /** Reads "trimStartMs" and "trimEndMs" from call options; none of them means no trim. */
        fun from(options: Map<*, *>): TrimOption? {
            val start = (options["trimStartMs"] as Number?)?.toLong()
            val end = (options["trimEndMs"] as Number?)?.toLong()
            if (start == null && end == null) return null
            return TrimOption(start ?: 0L, end)
        }
    }
}

data class CompressionConfig(
    val quality: CompressionQuality,
    val outputPath: String?,
    val keepAudio: Boolean,
    val trimOption: TrimOption?,
)

typealias CompressionResult = VVideoCompressionResult

/** What the compressor reports while and after it runs. */
interface CompressionCallback {
    fun onProgress(progress: Float)

    fun onComplete(result: CompressionResult)

    fun onError(message: String)
}
