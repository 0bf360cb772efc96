package app.recovery

/** Success payload of a placement. */
public data class PlacementInfo(
    val placementId: String?,
    val generation: Long?,
    val configGeneration: Long?,
)
