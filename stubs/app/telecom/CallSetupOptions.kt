// Stand-in for AndroidX core-telecom's CallAttributesCompat (named app.telecom.CallSetupOptions in the tree).
package app.telecom

import android.net.Uri
import android.telecom.CallAttributes
import android.telecom.PhoneAccountHandle

/** [callType] is 1 for video and 2 for audio, [direction] 1 incoming and 2 outgoing, as the caller sets them. */
class CallSetupOptions(
    val displayName: CharSequence,
    val address: Uri,
    val callType: Int,
    val direction: Int,
    val preferredEndpoint: CallEndpoint?,
    val capabilities: Int,
) {
    /** The framework attributes telecom registers. */
    fun toCallAttributes(account: PhoneAccountHandle): CallAttributes =
        CallAttributes.Builder(
            account,
            if (direction == 2) CallAttributes.DIRECTION_OUTGOING else CallAttributes.DIRECTION_INCOMING,
            displayName,
            address,
        )
            .setCallType(if (callType == 1) CallAttributes.VIDEO_CALL else CallAttributes.AUDIO_CALL)
            .setCallCapabilities(
                capabilities and (CallAttributes.SUPPORTS_SET_INACTIVE or CallAttributes.SUPPORTS_STREAM or
                    CallAttributes.SUPPORTS_TRANSFER),
            )
            .build()
}
