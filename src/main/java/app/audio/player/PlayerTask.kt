package app.audio.player

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import app.core2.AudioSupport
import kotlin.math.sqrt

/**
 * Player work on the engine's executor (kind 0, the only one the engine submits): reads the
 * source's waveform as [AudioPlayerConfig.sampleRate] RMS buckets and publishes it with the
 * player's state. A source that cannot be decoded leaves the player without a waveform.
 */
class PlayerTask(private val player: AudioPlayer, kind: Int) : Runnable {
    override fun run() {
        val amplitudes = runCatching { readWaveform(player.config) }.getOrNull() ?: return
        player.lock.lock()
        try {
            // A player released meanwhile publishes nothing.
            if (player.mediaPlayer != null) AudioPlayer.applySources(player, amplitudes, 14)
        } finally {
            player.lock.unlock()
        }
    }

    private fun readWaveform(config: AudioPlayerConfig): List<Double>? {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(config.source)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec = decoder
            decoder.configure(format, null, null, 0)
            decoder.start()
            val buckets = AmplitudeBuckets(config.sampleRate, BucketMode.RMS, 1L)
            AudioSupport.extractWaveform(extractor, decoder, buckets)
            // Buckets past the end of a short track stay empty and are not sent.
            return (0 until buckets.bucketCount).filter { buckets.counts[it] > 0 }
                .map { sqrt(buckets.amplitudeSums[it] / buckets.counts[it]) }
        } finally {
            codec?.let { runCatching { it.stop() }; it.release() }
            extractor.release()
        }
    }
}
