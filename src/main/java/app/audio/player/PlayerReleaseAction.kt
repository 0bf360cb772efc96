/*
 * Runs one of four clean-up or resume actions on an AudioPlayer, picked by kind. Kind 0 rolls back
 * a playback switch under the player's lock. Kind 1 only stops the timer and releases the media
 * player, kind 2 forwards a null state, and any other kind resumes play once if a focus resume is
 * pending.
 */
package app.audio.player

import app.task.DetachedEngineException

class PlayerReleaseAction(
    val player: AudioPlayer,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val subject = player
        when (kind) {
            2 -> AudioPlayer.notifyState(subject, null, 11)

            1 -> {
                subject.cancelPositionTimer()
                val playerToRelease = subject.mediaPlayer
                playerToRelease?.release()
                subject.mediaPlayer = null
            }

            0 -> {
                val notifyListener = subject.onStateChanged
                val lock = subject.lock
                lock.lock()
                try {
                    subject.resumeOnFocus = false
                    val queue = subject.commandQueue
                    val error = DetachedEngineException("Playback switch was rolled back")
                    // Pending commands are failed before the player is released, and the listener
                    // below is called while the lock is still held.
                    queue.fail(error)
                    subject.cancelPositionTimer()
                    try {
                        val playerToRelease = subject.mediaPlayer
                        playerToRelease?.release()
                    } finally {
                        // mediaPlayer is cleared and a PAUSED copy published even if release
                        // throws; nothing is published when lastState is null.
                        subject.mediaPlayer = null
                        val snapshot = subject.lastState
                        if (snapshot != null) {
                            val updated = snapshot.copy(
                                mode = PlayerMode.PAUSED,
                                playbackGeneration = subject.generation,
                                stateSequence = ++subject.sequence
                            )
                            subject.lastState = updated
                            notifyListener(updated)
                        }
                    }
                } finally {
                    lock.unlock()
                }
            }

            else -> {
                if (subject.resumeOnFocus) {
                    subject.resumeOnFocus = false
                    subject.play(subject.generation)
                }
            }
        }
    }
}
