// Stand-in for AndroidX core-telecom's CallAttributesCompat (named app.telecom.CallSetupOptions in the tree).
package app.telecom

import android.net.Uri
import android.telecom.CallAttributes
import android.telecom.PhoneAccountHandle

/** [direction] is 1 incoming and 2 outgoing, [callType] 1 audio and 2 video, as the library's constants. */
class CallSetupOptions(
    val displayName: CharSequence,
    val address: Uri,
    val direction: Int,
    val callType: Int,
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
            .setCallType(if (callType == 2) CallAttributes.VIDEO_CALL else CallAttributes.AUDIO_CALL)
            .setCallCapabilities(
                capabilities and (CallAttributes.SUPPORTS_SET_INACTIVE or CallAttributes.SUPPORTS_STREAM or
                    CallAttributes.SUPPORTS_TRANSFER),
            )
            .build()
}
