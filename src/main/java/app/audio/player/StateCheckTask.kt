/*
 * Runs one of two checks for an AudioFocusController: kind 1 forwards a state to onStateChanged,
 * and kind 0 may schedule focus release.
 */
package app.audio.player

class StateCheckTask private constructor(
    val kind: Int,
    val owner: AudioFocusController,
    val state: AudioPlayerState
) : Runnable {

    constructor(owner: AudioFocusController, state: AudioPlayerState) : this(1, owner, state)

    constructor(state: AudioPlayerState, owner: AudioFocusController) : this(0, owner, state)

    override fun run() {
        when (kind) {
            0 -> {
                val snapshot = state
                // Release is scheduled only if the snapshot still matches audioMode and
                // releaseDelayMs and playback is paused or ended.
                if (snapshot.id == owner.audioMode && snapshot.rate == owner.releaseDelayMs) {
                    val mode = snapshot.mode
                    if (mode == PlayerMode.PAUSED || mode == PlayerMode.ENDED) {
                        owner.audioMode = null
                        owner.scheduleFocusRelease()
                    }
                }
            }

            else -> owner.onStateChanged(state)
        }
    }
}
