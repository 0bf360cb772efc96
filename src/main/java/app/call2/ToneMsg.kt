package app.call2

import android.media.AudioManager
import android.media.ToneGenerator

/** A call progress tone Dart asks native to play or stop. */
enum class ToneMsg(val raw: Int, val toneType: Int) {
    RINGBACK(0, ToneGenerator.TONE_SUP_RINGTONE),
    BUSY(1, ToneGenerator.TONE_SUP_BUSY),
    ENDED(2, ToneGenerator.TONE_PROP_PROMPT),
}

/** Plays one tone at a time on the voice-call stream; a new tone replaces the one playing. */
object CallTones {
    private var generator: ToneGenerator? = null
    private var playing: ToneMsg? = null

    @Synchronized
    fun play(tone: ToneMsg) {
        stopCurrent()
        val gen = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80)
        gen.startTone(tone.toneType)
        generator = gen
        playing = tone
    }

    /** Stops [tone] when it is the one playing. */
    @Synchronized
    fun stop(tone: ToneMsg) {
        if (playing == tone) stopCurrent()
    }

    private fun stopCurrent() {
        generator?.let { runCatching { it.stopTone() }; it.release() }
        generator = null
        playing = null
    }
}
