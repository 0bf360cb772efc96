/*
 * Runs one audio action, chosen by an integer kind, against an AudioFocusController, so the action
 * can be submitted to an executor as a Runnable. Kind 3 leaves communication mode and abandons
 * focus. Any kind other than 0 to 3 also cancels the scheduled release and releases and removes
 * every player. All state it reads and writes lives on the controller.
 */
package app.audio.player

import android.media.AudioManager
import android.os.Build

class AudioActionTask(
    val kind: Int,
    val manager: AudioFocusController,
) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() {
        // The plugin submits kind 4 on detach, and any value outside 0 to 3 takes the else branch.
        when (kind) {
            // Pause the active player, if any.
            0 -> {
                val playerId = manager.activePlayerId
                if (playerId != null) {
                    manager.players[playerId]?.pause()
                }
            }
            1 -> manager.requestFocus()
            2 -> manager.scheduleFocusRelease()
            // Leave communication mode and give up audio focus.
            3 -> {
                val audioManager = manager.audioManager
                // The reset happens only when communication mode was recorded as set, and the flag
                // is cleared first so that a second run skips it.
                if (manager.communicationModeSet) {
                    manager.communicationModeSet = false
                    if (Build.VERSION.SDK_INT >= 31) {
                        audioManager.clearCommunicationDevice()
                    }
                    audioManager.mode = AudioManager.MODE_NORMAL
                }
                // API 26+ abandons focus through the stored request and skips this when no request
                // exists, while older releases abandon by listener.
                if (Build.VERSION.SDK_INT >= 26) {
                    val request = manager.focusRequest
                    if (request != null) {
                        audioManager.abandonAudioFocusRequest(request)
                    }
                } else {
                    audioManager.abandonAudioFocus(manager.focusChangeListener)
                }
            }
            // Cancel the pending release, give up audio focus and release all players.
            else -> {
                // Cancelling without interrupting keeps a pending release from starting after this
                // teardown.
                manager.scheduledRelease?.cancel(false)
                manager.scheduledRelease = null
                val audioManager = manager.audioManager
                if (manager.communicationModeSet) {
                    manager.communicationModeSet = false
                    if (Build.VERSION.SDK_INT >= 31) {
                        audioManager.clearCommunicationDevice()
                    }
                    audioManager.mode = AudioManager.MODE_NORMAL
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    val request = manager.focusRequest
                    if (request != null) {
                        audioManager.abandonAudioFocusRequest(request)
                    }
                } else {
                    audioManager.abandonAudioFocus(manager.focusChangeListener)
                }
                val players = manager.players
                for (player in players.values) {
                    player.release()
                }
                // Clearing after releasing leaves no released player in the map to be used again.
                players.clear()
            }
        }
    }
}
