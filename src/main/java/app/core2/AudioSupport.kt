/*
 * Turns a compressed audio track into a fixed-size amplitude summary. It runs a MediaCodec
 * feed-and-drain loop and folds each decoded 16-bit sample into buckets, which are merged in pairs
 * whenever the track outgrows them. The extractor must already be on the track and the codec
 * configured and started for it. The loop updates the caller's AmplitudeBuckets arrays, width and
 * sample counter in place. setUp separately binds four ImageCapture message channels to one
 * handler.
 */
package app.core2

import android.media.MediaCodec
import android.media.MediaExtractor
import app.audio.player.AmplitudeBuckets
import app.audio.player.BucketMode
import app.bridge.ApiHandler
import app.bridge.HandlerAdapter
import java.nio.ByteOrder
import kotlin.math.abs

/** Decoding and channel setup helpers. */
internal object AudioSupport {
    /** Decodes 16-bit PCM samples into RMS or peak buckets. */
    fun extractWaveform(
        extractor: MediaExtractor,
        codec: MediaCodec,
        buckets: AmplitudeBuckets,
    ) {
        // Each dequeue waits at most 2000 µs (2 ms), so the loop keeps alternating between input
        // and output instead of blocking on either one.
        val timeoutUs = 2_000L
        val bufferInfo = MediaCodec.BufferInfo()
        var isInputDone = false
        var isDecodeDone = false

        while (!isDecodeDone) {
            // An interrupt ends decoding early and leaves the buckets holding only what has been
            // read so far.
            if (Thread.currentThread().isInterrupted) break

            // 1. Feed compressed data into the decoder
            if (!isInputDone) {
                val inIndex = codec.dequeueInputBuffer(timeoutUs)
                // A negative index means no input buffer became free within the timeout, and the
                // next pass retries.
                if (inIndex >= 0) {
                    val inputBuffer = codec.getInputBuffer(inIndex)
                    if (inputBuffer != null) {
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        // A negative size means the extractor has no more samples. An empty buffer
                        // flagged end-of-stream tells the decoder to flush, and no further input
                        // is fed after it.
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(
                                inIndex,
                                0,
                                0,
                                0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM,
                            )
                            isInputDone = true
                        } else {
                            codec.queueInputBuffer(
                                inIndex,
                                0,
                                sampleSize,
                                extractor.sampleTime,
                                0,
                            )
                            extractor.advance()
                        }
                    }
                }
            }

            // 2. Pull raw PCM data out of the decoder
            val outIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs)
            // Negative results, such as the try-again and format-changed codes, are skipped and
            // the loop polls again.
            if (outIndex >= 0) {
                // The end-of-stream buffer may still carry samples, so it is read before the loop
                // stops.
                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    isDecodeDone = true
                }

                val outputBuffer = codec.getOutputBuffer(outIndex)
                if (outputBuffer != null && bufferInfo.size > 0) {
                    // Slice the buffer to read the data starting exactly at the offset provided by MediaCodec
                    outputBuffer.position(bufferInfo.offset)
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    // Samples are read two bytes at a time in native byte order, and a trailing
                    // odd byte is left unread.
                    outputBuffer.order(ByteOrder.nativeOrder())

                    while (outputBuffer.remaining() >= 2) {
                        val sample = outputBuffer.getShort()
                        // Dividing by 32768 maps -32768..32767 onto -1.0 up to just below 1.0.
                        val normalized = sample / 32768.0f

                        // Aggregate into buckets (overflow grouping)
                        val sums = buckets.amplitudeSums
                        val maxes = buckets.peakValues
                        val counts = buckets.counts
                        // accumulatedDuration grows by one per sample, so the position is the
                        // number of samples read divided by the bucket width.
                        var bucketPosition = buckets.accumulatedDuration / buckets.bucketDurationMilliseconds

                        while (bucketPosition >= buckets.bucketCount) {
                            // Merge neighbouring buckets pairwise and double the bucket duration
                            val half = (buckets.bucketCount + 1) / 2
                            // The merge works in place because every source index, 2i or 2i+1, is
                            // at or above i and has not yet been overwritten.
                            for (i in 0 until half) {
                                val a = i * 2
                                val b = a + 1
                                val hasB = b < buckets.bucketCount
                                sums[i] = sums[a] + (if (hasB) sums[b] else 0.0)
                                maxes[i] = if (hasB) maxOf(maxes[a], maxes[b]) else maxes[a]
                                counts[i] = counts[a] + (if (hasB) counts[b] else 0L)
                            }
                            for (i in half until buckets.bucketCount) {
                                sums[i] = 0.0
                                maxes[i] = 0.0f
                                counts[i] = 0
                            }
                            buckets.bucketDurationMilliseconds *= 2
                            bucketPosition = buckets.accumulatedDuration / buckets.bucketDurationMilliseconds
                        }
                        val bucketIndex = bucketPosition.toInt()

                        // RMS mode adds squared samples and PEAK mode keeps the largest magnitude,
                        // while counts grow in both modes. No square root or division by the count
                        // is taken in this loop.
                        when (buckets.mode) {
                            BucketMode.RMS -> sums[bucketIndex] +=
                                normalized.toDouble() * normalized.toDouble()
                            BucketMode.PEAK -> {
                                val absolute = abs(normalized)
                                if (absolute > maxes[bucketIndex]) maxes[bucketIndex] = absolute
                            }
                        }
                        counts[bucketIndex] += 1
                        buckets.accumulatedDuration += 1
                    }
                }
                // Every dequeued output buffer is handed back to the codec, even an empty one,
                // because otherwise the decoder runs out of output buffers.
                codec.releaseOutputBuffer(outIndex, false)
            }
        }
    }

    /** Registers the ImageCapture message handlers, or clears them when [apiHandler] is null. */
    fun setUp(binaryMessenger: ge.f_2, apiHandler: ApiHandler?) {
        // A null handler still gets a codec, so the channels are still created and only their
        // handlers are cleared.
        val codec = if (apiHandler != null) apiHandler.registry.codec() else E6.p_2(4)
        // Channels are bound in a fixed order, each with a HandlerAdapter index from 0 to 3:
        // defaultConstructor, setFlashMode, takePicture, then setTargetRotation.
        com.google.crypto.tink.internal.u_2(
            binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.pigeon_defaultConstructor", codec, null, 8, false
        ).K(apiHandler?.let { HandlerAdapter(it, 0) })
        com.google.crypto.tink.internal.u_2(
            binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.setFlashMode", codec, null, 8, false
        ).K(apiHandler?.let { HandlerAdapter(it, 1) })
        com.google.crypto.tink.internal.u_2(
            binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.takePicture", codec, null, 8, false
        ).K(apiHandler?.let { HandlerAdapter(it, 2) })
        com.google.crypto.tink.internal.u_2(
            binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ImageCapture.setTargetRotation", codec, null, 8, false
        ).K(apiHandler?.let { HandlerAdapter(it, 3) })
    }
}
