/*
 * Works out which call permissions apply in the current state of a call. permissionsAfterAction
 * picks a set for each state, using permissionsFor whenever a full audio or video set is needed.
 * The chosen set then passes through one API-level step.
 */
package app.support

import app.calls.notify.CallState
import app.calls.notify.PermissionType

object CallPermissionResolver {
    @JvmStatic
    fun permissionsFor(hasVideo: Boolean): Set<PermissionType> {
        // A video call adds CAMERA to the two audio permissions, so the result has three entries
        // instead of two.
        return if (hasVideo) {
            setOf(PermissionType.PHONE_CALL, PermissionType.MICROPHONE, PermissionType.CAMERA)
        } else {
            setOf(PermissionType.PHONE_CALL, PermissionType.MICROPHONE)
        }
    }

    @JvmStatic
    fun permissionsAfterAction(
        action: CallState,
        hasVideo: Boolean,
        currentPermissions: Set<PermissionType>,
        apiLevel: Int,
        isCallActive: Boolean
    ): Set<PermissionType>? {
        return when (action) {
            // This return leaves the whole function, so an ended call yields null and skips the
            // API-level step below.
            CallState.END -> return null

            CallState.ENDING -> setOf(PermissionType.PHONE_CALL)

            CallState.ANSWERED -> {
                if (!isCallActive) setOf(PermissionType.PHONE_CALL)
                else permissionsFor(hasVideo)
            }

            CallState.VIDEO -> {
                // Add or drop CAMERA depending on whether video is on
                if (hasVideo) {
                    // The VIDEO branch starts from currentPermissions instead of a new set, so any
                    // other entries carry over. For example, {PHONE_CALL, MICROPHONE, CAMERA} with
                    // hasVideo false becomes {PHONE_CALL, MICROPHONE}.
                    currentPermissions + PermissionType.CAMERA
                } else {
                    currentPermissions - PermissionType.CAMERA
                }
            }

            CallState.OUTGOING -> permissionsFor(hasVideo)

            CallState.RING -> setOf(PermissionType.PHONE_CALL)
        }.let { base ->
            // Adjust for the platform API level
            when {
                // Below API 29 every state except END gives an empty set. At exactly 29,
                // PHONE_CALL is always added, so a VIDEO action on {MICROPHONE} with video on
                // gives {MICROPHONE, CAMERA, PHONE_CALL}.
                apiLevel < 29 -> emptySet()
                apiLevel == 29 -> base + PermissionType.PHONE_CALL
                else -> base
            }
        }
    }
}
