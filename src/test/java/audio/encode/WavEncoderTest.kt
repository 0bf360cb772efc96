/*
 * Builds small WAV files byte by byte and checks what WavEncoder.readHeader makes of them. It
 * should find the data chunk's offset and size, treat a declared data size of -1 as the rest of
 * the file, and throw IOException for 8-bit samples or a missing data chunk. chunk, fmt and wav
 * assemble the bytes, and each test opens the result as a read-only RandomAccessFile that use
 * closes afterwards.
 */
package audio.encode

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WavEncoderTest {
    /**
     * A RIFF chunk is a four-byte id, a little-endian size, the body, and one zero pad byte after
     * an odd-length body; declaredSize lets a test write a size that differs from the real body.
     */
    private fun chunk(id: String, body: ByteArray, declaredSize: Int = body.size): ByteArray {
        val head = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put(id.toByteArray()).putInt(declaredSize).array()
        return head + body + if (body.size % 2 == 1) byteArrayOf(0) else byteArrayOf()
    }

    /**
     * The 16-byte PCM format body; byte rate is rate × channels × bits / 8, e.g. 48000 × 2 × 16 /
     * 8 = 192000, and block align is channels × bits / 8.
     */
    private fun fmt(encoding: Int, channels: Int, rate: Int, bits: Int) = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
        .putShort(encoding.toShort()).putShort(channels.toShort()).putInt(rate).putInt(rate * channels * bits / 8)
        .putShort((channels * bits / 8).toShort()).putShort(bits.toShort()).array()

    private fun wav(vararg chunks: ByteArray): RandomAccessFile {
        val out = ByteArrayOutputStream()
        // The RIFF size field is left as four zero bytes, and the first test still expects a
        // successful read.
        out.write("RIFF".toByteArray()); out.write(ByteArray(4)); out.write("WAVE".toByteArray())
        chunks.forEach(out::write)
        val file = File.createTempFile("tap", ".wav").apply { writeBytes(out.toByteArray()); deleteOnExit() }
        return RandomAccessFile(file, "r")
    }

    @Test
    fun `other chunks are skipped with their pad byte and the data chunk is located`() {
        val header = wav(chunk("fmt ", fmt(1, 2, 48_000, 16)), chunk("LIST", ByteArray(5)), chunk("data", ByteArray(400))).use(WavEncoder::readHeader)
        // Expected data offset: 12 (RIFF header) + 24 (fmt chunk) + 14 (LIST header 8 + body 5 +
        // pad 1) + 8 (data chunk header) = 58.
        assertEquals(WavEncoder.WavHeader(48_000, 2, 16, 12 + 24 + 14 + 8L, 400L), header)
    }

    @Test
    fun `a data size left unset by a streaming recorder runs to the end of the file`() {
        // -1 is written as 0xFFFFFFFF; the expected 320 is the number of bytes left after the data
        // chunk header.
        val header = wav(chunk("fmt ", fmt(1, 1, 16_000, 16)), chunk("data", ByteArray(320), declaredSize = -1)).use(WavEncoder::readHeader)
        assertEquals(320L, header.dataSize)
    }

    @Test(expected = IOException::class)
    fun `8-bit samples are refused`() {
        wav(chunk("fmt ", fmt(1, 1, 8_000, 8)), chunk("data", ByteArray(8))).use(WavEncoder::readHeader)
    }

    @Test(expected = IOException::class)
    fun `a file without a data chunk is refused`() {
        wav(chunk("fmt ", fmt(1, 1, 8_000, 16))).use(WavEncoder::readHeader)
    }
}
