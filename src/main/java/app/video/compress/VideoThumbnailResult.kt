/*
 * Describes a thumbnail that was made: its path, pixel size, byte size, format and time offset,
 * given as a map or as text.
 */
package app.video.compress

data class VideoThumbnailResult(
    val thumbnailPath: String,
    val width: Int,
    val height: Int,
    val fileSizeBytes: Long,
    val format: VideoFormat,
    val timeMs: Int,
) {
    /**
     * In the map, format is stored as the text from label(), not as the enum value.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "thumbnailPath" to thumbnailPath,
        "width" to width,
        "height" to height,
        "fileSizeBytes" to fileSizeBytes,
        "format" to format.label(),
        "timeMs" to timeMs,
    )

    /**
     * Unlike toMap, this prints format with its own toString instead of label().
     */
    override fun toString(): String =
        "VVideoThumbnailResult(thumbnailPath=$thumbnailPath, width=$width, height=$height, " +
            "fileSizeBytes=$fileSizeBytes, format=$format, timeMs=$timeMs)"
}
