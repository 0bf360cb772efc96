package audio.encode

import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppStart

@RunWith(RobolectricTestRunner::class)
class CallAudioChannelsTest {
    private val answers = mutableListOf<String>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answers += "success $result" }
        override fun error(code: String, message: String?, details: Any?) { answers += "error $code" }
        override fun notImplemented() { answers += "notImplemented" }
    }

    private fun wav(samples: Int): File = File.createTempFile("call", ".wav").apply {
        deleteOnExit()
        val data = samples * 2
        writeBytes(ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + data)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16_000).putInt(32_000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(data).array())
    }

    @Test
    fun `a recorded WAV is transcoded to M4A and the call answered on the main thread`() {
        val messenger = AppStart().start()
        val out = File(File.createTempFile("call", ".dir").apply { delete() }, "out.m4a").apply { deleteOnExit() }
        messenger.invokeFromDart("com.landevan.pro/call_audio_transcode", "transcodeWavToM4a",
            mapOf("wavPath" to wav(1_600).path, "m4aPath" to out.path), result)
        WavEncoder.executor.submit {}.get(10, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("success null"), answers)
        assertTrue(out.length() > 0)
    }

    @Test
    fun `a missing path or a file that is no WAV is answered with an error`() {
        val messenger = AppStart().start()
        messenger.invokeFromDart("com.landevan.pro/call_audio_transcode", "transcodeWavToM4a", mapOf("wavPath" to "x.wav"), result)
        val text = File.createTempFile("call", ".wav").apply { writeText("not a wav file at all"); deleteOnExit() }
        messenger.invokeFromDart("com.landevan.pro/call_audio_transcode", "transcodeWavToM4a",
            mapOf("wavPath" to text.path, "m4aPath" to text.path + ".m4a"), result)
        WavEncoder.executor.submit {}.get(10, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("error invalid_args", "error transcode_failed"), answers)
    }

    @Test
    fun `the tap channel answers its calls and its frames channel takes a listener`() {
        val messenger = AppStart().start()
        messenger.invokeFromDart("com.landevan.pro/call_audio_tap", "start", null, result)
        messenger.invokeFromDart("com.landevan.pro/call_audio_tap/frames", "listen", null, result)
        assertEquals(listOf("notImplemented", "success null"), answers)
    }
}
