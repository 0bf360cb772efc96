package app.call2

/**
 * The current set of output endpoints. [currentEndpointId] identifies the active one, or is null.
 */
data class AudioEndpointsMsg(
    val endpoints: List<AudioEndpointMsg>,
    val currentEndpointId: String?,
)
