/*
 * Holds the settings for taking one thumbnail: a time offset, optional size limits, format,
 * quality and an optional output path.
 */
package app.video.compress

data class VideoThumbnailConfig(
    val timeMs: Int,
    val maxWidth: Int?,
    val maxHeight: Int?,
    val format: VideoFormat,
    val quality: Int,
    val outputPath: String?,
) {
    /**
     * Custom text that lists the same six fields.
     */
    override fun toString(): String =
        "VVideoThumbnailConfig(timeMs=$timeMs, maxWidth=$maxWidth, maxHeight=$maxHeight, format=$format, " +
            "quality=$quality, outputPath=$outputPath)"
}
