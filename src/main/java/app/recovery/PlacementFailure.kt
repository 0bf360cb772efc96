package app.recovery

/** A failed placement: HTTP status, error code, optional retry delay and the current configuration, if known. */
public data class PlacementFailure(
    val httpStatus: Int,
    val code: Int,
    val retryAfterSeconds: Int?,
    val current: CompressionConfig?,
)
