package app.video.compress

data class VVideoCompressionEstimate(
  /** Estimated compressed size in bytes */
  val estimatedSizeBytes: Long,

  /** Formatted size string */
  val estimatedSizeFormatted: String,

  /** Expected compression ratio */
  val compressionRatio: Float,

  /** Bitrate in Mbps used for estimation */
  val bitrateMbps: Float,

) {
  /**
   * Keys match the property names exactly, so map readers depend on these names staying stable.
   */
  fun toMap(): Map<String, Any?> = mapOf(
    "estimatedSizeBytes" to estimatedSizeBytes,
    "estimatedSizeFormatted" to estimatedSizeFormatted,
    "compressionRatio" to compressionRatio,
    "bitrateMbps" to bitrateMbps
  )
}
