/*
 * Records the outcome of one video compression and flattens it into a string-keyed map, with the
 * nested original video flattened too.
 */
package app.video.compress

/**
 * The caller supplies every number, and nothing here checks that spaceSaved or compressionRatio
 * agree with the two byte counts.
 */
data class VVideoCompressionResult(
  val originalVideo: VideoInfo,
  val compressedFilePath: String,
  val galleryUri: String? = null,
  val originalSizeBytes: Long,
  val compressedSizeBytes: Long,
  val compressionRatio: Float,
  val timeTaken: Long,
  val quality: CompressionQuality,
  val originalResolution: String,
  val compressedResolution: String,
  val spaceSaved: Long,

) {
  /**
   * Quality is stored as quality.label() instead of the object itself, and galleryUri stays null
   * when unset, which is why the map's values are typed Any?.
   */
  fun toMap(): Map<String, Any?> = mapOf(
    "originalVideo" to originalVideo.toMap(),
    "compressedFilePath" to compressedFilePath,
    "galleryUri" to galleryUri,
    "originalSizeBytes" to originalSizeBytes,
    "compressedSizeBytes" to compressedSizeBytes,
    "compressionRatio" to compressionRatio,
    "timeTaken" to timeTaken,
    "quality" to quality.label(),
    "originalResolution" to originalResolution,
    "compressedResolution" to compressedResolution,
    "spaceSaved" to spaceSaved
  )
}
