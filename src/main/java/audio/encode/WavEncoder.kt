/*
 * Converts 16-bit PCM WAV to AAC in an MPEG-4 file. readHeader walks the RIFF chunks to find the
 * format and the samples, and encodeWavToM4a then feeds the samples to a MediaCodec encoder and
 * writes what it produces through a MediaMuxer. The muxer track is added when the encoder reports
 * its format, or at the first sample if no format change came first.
 */
package audio.encode

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.Looper
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Turns a recorded PCM WAV file into an AAC M4A file on the device's encoder. */
object WavEncoder {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each dequeue waits at most 10 ms, so the loop alternates between feeding input and draining
     * output.
     */
    private const val TIMEOUT_US = 10_000L

    /** Where the samples sit in a WAV file and how they are laid out. */
    data class WavHeader(val sampleRate: Int, val channels: Int, val bitsPerSample: Int, val dataOffset: Long, val dataSize: Long)

    /** Reads the RIFF header: finds "fmt " and "data" chunks, skipping others; only 16-bit PCM is accepted. */
    fun readHeader(file: RandomAccessFile): WavHeader {
        val head = ByteArray(12)
        file.seek(0)
        file.readFully(head)
        if (String(head, 0, 4, Charsets.US_ASCII) != "RIFF" || String(head, 8, 4, Charsets.US_ASCII) != "WAVE") {
            throw IOException("Not a WAV file")
        }
        var format: ByteBuffer? = null
        val chunk = ByteArray(8)
        while (true) {
            try {
                file.readFully(chunk)
            } catch (e: EOFException) {
                throw IOException("WAV file has no data chunk")
            }
            val id = String(chunk, 0, 4, Charsets.US_ASCII)
            // Chunk sizes are unsigned 32-bit little-endian; the mask keeps 0xFFFFFFFF as
            // 4294967295 instead of -1.
            val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
            when (id) {
                "fmt " -> {
                    val body = ByteArray(size.toInt())
                    file.readFully(body)
                    format = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN)
                }
                "data" -> {
                    val fmt = format ?: throw IOException("WAV data comes before its format")
                    // Fields of the fmt body: offset 0 holds the format tag (1 is PCM), 2 the
                    // channels, 4 the sample rate and 14 the bits per sample.
                    val encoding = fmt.getShort(0).toInt()
                    val bits = fmt.getShort(14).toInt()
                    if (encoding != 1 || bits != 16) throw IOException("Only 16-bit PCM WAV is supported")
                    val offset = file.filePointer
                    // A streaming recorder may leave the size unset (0 or 0xFFFFFFFF): the data then runs to the end.
                    val available = file.length() - offset
                    // For a 1,000,044-byte file with data at offset 44, a size of 0 or 0xFFFFFFFF
                    // gives 1,000,000 bytes of data.
                    val dataSize = if (size == 0L || size > available) available else size
                    return WavHeader(fmt.getInt(4), fmt.getShort(2).toInt(), bits, offset, dataSize)
                }
                else -> file.seek(file.filePointer + size + (size and 1))
            }
        }
    }

    /** Encodes [wavPath] to AAC at [bitrate] bits per second and writes it to [outputPath] as M4A. */
    fun encodeWavToM4a(bitrate: Int, wavPath: String, outputPath: String) {
        RandomAccessFile(wavPath, "r").use { input ->
            val header = readHeader(input)
            input.seek(header.dataOffset)
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, header.sampleRate, header.channels)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16_384)
            val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            File(outputPath).parentFile?.mkdirs()
            val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            try {
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                codec.start()
                // Two bytes per channel, so a stereo frame is 4 bytes.
                val bytesPerFrame = header.channels * 2
                var remaining = header.dataSize
                var framesRead = 0L
                var inputDone = false
                var track = -1
                val info = MediaCodec.BufferInfo()
                val chunk = ByteArray(8_192)
                while (true) {
                    if (!inputDone) {
                        val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                        if (inIndex >= 0) {
                            val buffer = codec.getInputBuffer(inIndex)!!
                            buffer.clear()
                            // Reads whole frames only, capped by the buffer space, by 8,192 and by
                            // what is left: with 10,000 stereo bytes left it asks for 8,192, and
                            // then for 1,808.
                            val want = minOf(remaining, minOf(buffer.remaining(), chunk.size).toLong()).toInt() / bytesPerFrame * bytesPerFrame
                            // Fewer bytes left than one frame give a zero request, which is
                            // treated like the end of the file.
                            val read = if (want > 0) input.read(chunk, 0, want) else -1
                            // Timestamps follow from the frames queued so far: at 44,100 Hz,
                            // 44,100 frames give 1,000,000 µs.
                            val timeUs = framesRead * 1_000_000L / header.sampleRate
                            if (read <= 0) {
                                // End of stream is sent in an empty buffer so the encoder flushes
                                // what it still holds.
                                codec.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                buffer.put(chunk, 0, read)
                                codec.queueInputBuffer(inIndex, 0, read, timeUs, 0)
                                remaining -= read
                                framesRead += read / bytesPerFrame
                            }
                        }
                    }
                    val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                    when {
                        outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            track = muxer.addTrack(codec.outputFormat)
                            muxer.start()
                        }
                        outIndex >= 0 -> {
                            val out = codec.getOutputBuffer(outIndex)!!
                            // Codec-config buffers are not written as samples; the muxer takes
                            // that data from the output format.
                            val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                            if (info.size > 0 && !isConfig) {
                                if (track < 0) {
                                    track = muxer.addTrack(codec.outputFormat)
                                    muxer.start()
                                }
                                out.position(info.offset)
                                out.limit(info.offset + info.size)
                                muxer.writeSampleData(track, out, info)
                            }
                            codec.releaseOutputBuffer(outIndex, false)
                            // The loop ends only when end of stream comes back out of the encoder,
                            // after all queued input has been drained.
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                        }
                    }
                }
                // stop is called only on a started muxer, since stopping one that never started
                // throws.
                if (track >= 0) muxer.stop()
            } finally {
                // Both are released on every path, including a failure in configure or while
                // encoding.
                codec.release()
                muxer.release()
            }
        }
    }
}
