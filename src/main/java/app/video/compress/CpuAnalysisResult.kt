/*
 * Pairs a yes-or-no CPU verdict and its reason with the core count, architecture and frequency.
 */
package app.video.compress

data class CpuAnalysisResult(
    val isCpuSufficient: Boolean,
    val reason: String,
    val cores: Int,
    val architecture: String,
    val frequencyMHz: Long?,
)
