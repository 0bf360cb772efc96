// Stand-in for a haptics helper (named app.haptics.VibrationEffects in the tree): a one-shot waveform.
package app.haptics

import android.os.VibrationEffect

object VibrationEffects {
    fun waveform(timings: LongArray): VibrationEffect = VibrationEffect.createWaveform(timings, -1)
}
