/*
 * Converts telecom endpoints into audio endpoints, turning each numeric type code into an audio
 * route and flagging the one whose ID is active.
 */
package app.support

import app.call3.AudioEndpoint
import app.call3.AudioRoute
import app.telecom.TelecomEndpoint

object ParticipantMapper {
    // Maps endpoint type codes to audio routes and marks the active endpoint
    @JvmStatic
    fun toParticipants(
        activeId: String?,
        endpoints: List<TelecomEndpoint>
    ): List<AudioEndpoint> {
        // The output keeps the input's order and size. Selection is by ID equality, so an activeId
        // that matches no endpoint leaves all of them unselected.
        return endpoints.map { endpoint ->
            AudioEndpoint(
                id = endpoint.id,
                kind = when (endpoint.type) {
                    // Codes 1 to 4 map to fixed routes; any other code, such as 0 or 5, becomes
                    // OTHER.
                    1 -> AudioRoute.RECEIVER
                    2 -> AudioRoute.BLUETOOTH
                    3 -> AudioRoute.WIRED
                    4 -> AudioRoute.SPEAKER
                    else -> AudioRoute.OTHER
                },
                name = endpoint.name,
                selected = endpoint.id == activeId,
            )
        }
    }
}
