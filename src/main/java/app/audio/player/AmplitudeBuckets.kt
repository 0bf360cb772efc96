/*
 * Holds parallel per-bucket arrays of amplitude sums, peaks and counts, each sized to bucketCount,
 * plus a bucket length and a running duration total.
 */
package app.audio.player

class AmplitudeBuckets(
    val bucketCount: Int,
    val mode: BucketMode,
    bucketDurationMilliseconds: Long,
) {
    init {
        require(bucketCount > 0) { "bucketCount must be positive, was $bucketCount" }
    }

    val amplitudeSums: DoubleArray = DoubleArray(bucketCount)

    val peakValues: FloatArray = FloatArray(bucketCount)

    val counts: LongArray = LongArray(bucketCount)

    /**
     * A zero or negative duration becomes 1 ms; for example, 0 gives 1.
     */
    var bucketDurationMilliseconds: Long =
        bucketDurationMilliseconds.coerceAtLeast(1L)

    var accumulatedDuration: Long = 0L
}
