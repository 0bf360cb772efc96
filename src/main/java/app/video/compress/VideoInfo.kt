/*
 * Describes one video file by path, name, byte size, duration and pixel size, and can give this as
 * a map or as text.
 */
package app.video.compress

data class VideoInfo(
    val path: String,
    val name: String,
    val fileSizeBytes: Long,
    val durationMillis: Long,
    val width: Int,
    val height: Int,
) {
    /**
     * Keys match the property names, and thumbnailPath is always null because this class stores no
     * thumbnail.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "path" to path,
        "name" to name,
        "fileSizeBytes" to fileSizeBytes,
        "durationMillis" to durationMillis,
        "width" to width,
        "height" to height,
        "thumbnailPath" to null,
    )

    /**
     * Replaces the default data-class text and also prints thumbnailPath as null.
     */
    override fun toString(): String =
        "VVideoInfo(path=$path, name=$name, fileSizeBytes=$fileSizeBytes, durationMillis=$durationMillis, " +
            "width=$width, height=$height, thumbnailPath=null)"
}
