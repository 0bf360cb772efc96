package app.camera

import android.app.Activity
import android.view.WindowManager
import app.audio.player.AudioFocusController

/**
 * A flag applied on the thread the task runs on. Kind 1: screenshot protection, FLAG_SECURE set on
 * the activity's window when enabled and cleared otherwise. Kind 2: whether the audio engine's new
 * players take its audio attributes.
 */
class FlagTask(private val kind: Int, private val target: Any, private val enabled: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val window = (target as Activity).window
                if (enabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            2 -> (target as AudioFocusController).useAudioAttributes = enabled
            else -> throw UnsupportedOperationException("FlagTask kind $kind")
        }
    }
}
