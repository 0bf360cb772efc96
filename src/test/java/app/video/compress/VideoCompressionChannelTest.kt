package app.video.compress

import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import app.platform.call
import app.platform.startApp
import io.flutter.plugin.common.MethodCall
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoCompressionChannelTest {
    private val channel = "video_compression"

    /** A 2 s 320x240 clip with a video and an audio track, as the device's extractor and retriever (Robolectric's) read it. */
    private fun clip(): String {
        val path = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(48_000)); deleteOnExit() }.path
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "2000", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "320",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "240").forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(path, key, value) }
        ShadowMediaMetadataRetriever.addFrame(path, 0L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 320, 240), ByteArray(4_096) { 1 })
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44_100, 1), ByteArray(1_024) { 2 })
        return path
    }

    @Test
    fun `a video is compressed with its progress sent to Dart, and its outputs are deleted on request`() {
        val messenger = startApp()
        val path = clip()
        val result = messenger.call(channel, "compressVideo", mapOf("videoPath" to path, "quality" to "LOW")) as Map<*, *>
        val out = File(result["compressedFilePath"] as String)
        assertEquals(listOf("compressed_videos", "320x240", "LOW"), listOf(out.parentFile!!.name, result["compressedResolution"], result["quality"]))
        assertTrue(out.length() > 0)
        val progress = messenger.outbox().map { it.message as MethodCall }.last { it.method == "onProgress" }
        assertEquals(mapOf("videoPath" to path, "progress" to 1.0), progress.arguments)
        val thumb = messenger.call(channel, "getVideoThumbnail", mapOf("videoPath" to path, "maxWidth" to 160)) as Map<*, *>
        assertEquals(listOf(160, 120), listOf(thumb["width"], thumb["height"]))
        assertEquals(mapOf("compressed" to 1, "source" to 1, "cache" to 1),
            messenger.call(channel, "cleanupFiles", mapOf("deleteOriginalVideos" to true)))
        assertTrue(listOf(path, out.path, thumb["thumbnailPath"] as String).none { File(it).exists() })
    }

    @Test
    fun `the quality Dart names is the one estimated and compressed, and a batch answers an unreadable video with its own entry`() {
        val messenger = startApp()
        val path = clip()
        val estimate = messenger.call(channel, "getCompressionEstimate", mapOf("videoPath" to path, "quality" to "HIGH")) as Map<*, *>
        assertEquals(5.0, estimate["bitrateMbps"])
        val batch = messenger.call(channel, "compressVideos", mapOf("videoPaths" to listOf(path, "$path.gone"), "quality" to "HIGH")) as List<*>
        assertEquals(listOf("HIGH", false), listOf((batch[0] as Map<*, *>)["quality"], (batch[1] as Map<*, *>)["success"]))
    }

    @Test
    fun `a call without a video path or with an unknown quality is refused`() {
        val messenger = startApp()
        assertEquals("error INVALID_ARGUMENT", messenger.call(channel, "getVideoInfo", mapOf<String, Any>()))
        assertEquals("error ERROR", messenger.call(channel, "compressVideo", mapOf("videoPath" to clip(), "quality" to "ultra")))
    }
}
