package app.call2

import android.os.VibrationEffect

/** Vibration effects of the ring. */
object VibrationCompat {
    /** The pattern (off, on, off... in ms), repeated from its start until cancelled. */
    fun waveform(pattern: LongArray): VibrationEffect = VibrationEffect.createWaveform(pattern, 0)
}
