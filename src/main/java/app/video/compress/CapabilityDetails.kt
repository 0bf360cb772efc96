/*
 * Holds a snapshot of device memory, CPU and codec figures, where frequency and score may be null.
 */
package app.video.compress

data class CapabilityDetails(
    val totalMemoryMB: Long,
    val availableMemoryMB: Long,
    val cpuCores: Int,
    val cpuArchitecture: String,
    val cpuFrequencyMHz: Long?,
    val performanceScore: Int?,
    val hasCodecSupport: Boolean,
)
