package app.audio.player

import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import start.AppStart

@RunWith(RobolectricTestRunner::class)
class AudioPlayerApiTest {
    private val replies = mutableListOf<Any?>()
    private lateinit var messenger: DartMessenger

    private fun send(method: String, args: List<Any?>?) {
        messenger.sendFromDart("dev.flutter.pigeon.audio_player.AudioPlayerApi.$method", args, AudioPlayerPigeon.codec) { replies += it }
        // The engine's tasks run on its worker; their answers are posted to the main looper.
        val wanted = replies.size + 1
        repeat(250) { if (replies.size < wanted) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
    }

    @Test
    fun `a created player plays, pushes its state to Dart, and a call for an unknown player fails`() {
        messenger = AppStart().start()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.m4a"), ShadowMediaPlayer.MediaInfo(4_000, 0))
        send("createPlayer", listOf(AudioPlayerConfigPigeon("p1", "/voice.m4a", 48_000, 2L)))
        send("play", listOf("p1", 3L))
        send("enqueueSeek", listOf("p1", 1_000L))
        send("enqueueSeek", listOf("missing", 1_000L))
        send("play", listOf("missing", null))
        assertEquals(List(4) { listOf(null) }, replies.take(4))
        assertEquals("PlaybackException", (replies[4] as List<*>)[0])
        val states = messenger.takeOutbox().filter { it.channel.endsWith("AudioPlayerFlutterApi.onPlayerStateChanged") }
        assertTrue(states.any { it.toString().contains("PLAYING") })
    }

    @Test
    fun `setEnabled decides whether the players made next take the engine's audio attributes`() {
        messenger = AppStart().start()
        val made = java.util.concurrent.CopyOnWriteArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> made += shadow }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.m4a"), ShadowMediaPlayer.MediaInfo(4_000, 0))
        send("setEnabled", listOf(false))
        send("createPlayer", listOf(AudioPlayerConfigPigeon("p1", "/voice.m4a", 48_000, 2L)))
        send("setEnabled", listOf(true))
        send("createPlayer", listOf(AudioPlayerConfigPigeon("p2", "/voice.m4a", 48_000, 2L)))
        assertEquals(List(4) { listOf(null) }, replies)
        assertNull(made[0].audioAttributes)
        assertNotNull(made[1].audioAttributes)
    }

    @Test
    fun `once the engine is disposed, creating a player or seeking replies an error`() {
        messenger = AppStart().start()
        send("disposeEngine", null)
        send("createPlayer", listOf(AudioPlayerConfigPigeon("p1", "/voice.m4a", 48_000, 2L)))
        send("enqueueSeek", listOf("p1", 1_000L))
        assertEquals(listOf(null), replies[0])
        assertEquals(listOf("RejectedExecutionException", "RejectedExecutionException"), replies.drop(1).map { (it as List<*>)[0] })
    }
}
