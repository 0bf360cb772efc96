package app.call2

/**
 * One audio output endpoint: its [id], route [kind], display [name] and whether it is [selected].
 */
data class AudioEndpointMsg(
    val id: String,
    val kind: AudioRoute,
    val name: String,
    val selected: Boolean,
)
