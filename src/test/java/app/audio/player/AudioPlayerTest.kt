/*
 * Robolectric tests of audio playback. They check the states the player publishes across play and
 * pause, and what a release does to queued commands and to the media player. They also check how
 * the focus controller requests audio focus, schedules its release after a pause and abandons it.
 */
package app.audio.player

import android.media.AudioManager
import org.robolectric.RuntimeEnvironment
import app.task.DetachedEngineException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val states = mutableListOf<AudioPlayerState>()

    private fun preparedPlayer(): AudioPlayer {
        // Registers a 4-second file with the shadow player so that prepare succeeds and reports
        // that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.m4a"), ShadowMediaPlayer.MediaInfo(4_000, 0))
        // Every state the player publishes is appended to states.
        return AudioPlayer(AudioPlayerConfig("p1", "/voice.m4a", 48_000, 3L)) { states += it }.apply { prepare() }
    }

    @Test
    fun `play and pause publish PLAYING then PAUSED with rising sequence numbers`() {
        val player = preparedPlayer()
        player.play(null)
        player.pause()
        // prepare already publishes the first PAUSED state, so three states are expected.
        assertEquals(listOf(PlayerMode.PAUSED, PlayerMode.PLAYING, PlayerMode.PAUSED), states.map { it.mode })
        assertEquals(listOf(1L, 2L, 3L), states.map { it.stateSequence })
        assertEquals(4_000L, states.last().maxDurationInMilliseconds)
    }

    @Test
    fun `a rolled back switch fails queued seeks, drops the MediaPlayer and reports PAUSED`() {
        val player = preparedPlayer()
        player.play(7L)
        var seekResult: Result<Unit>? = null
        // Puts a command straight into the queue so that the release has a waiting command to
        // fail.
        player.commandQueue.queue.addLast(QueuedTask(500, { seekResult = it }, true))
        PlayerReleaseAction(player, 0)()
        assertTrue(seekResult!!.exceptionOrNull() is DetachedEngineException)
        assertNull(player.mediaPlayer)
        assertEquals(PlayerMode.PAUSED, states.last().mode)
        // The generation given to play(7L) is carried into the final state.
        assertEquals(7L, states.last().playbackGeneration)
    }

    @Test
    fun `focus is requested, released after a paused state of the active player, and abandoned`() {
        val engine = AudioFocusController(context) { }
        assertTrue(engine.requestFocus())
        val shadow = shadowOf(context.getSystemService(AudioManager::class.java))
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadow.lastAudioFocusRequest.durationHint)
        engine.activePlayerId = "p1"
        val paused = AudioPlayerState("p1", 1f, 0, 10, PlayerMode.PAUSED, null, 1, 1, 1)
        // A PLAYING state of the active player leaves no release scheduled.
        StateCheckTask(paused.copy(mode = PlayerMode.PLAYING), engine).run()
        assertNull(engine.scheduledRelease)
        StateCheckTask(paused, engine).run()
        assertNull(engine.activePlayerId)
        assertNotNull(engine.scheduledRelease)
        // Kind 3 abandons the same request that requestFocus made.
        AudioActionTask(3, engine).run()
        assertEquals(engine.focusRequest, shadow.lastAbandonedAudioFocusRequest)
        // Shuts down both of the controller's thread pools so the test leaves none running.
        engine.scheduler.shutdownNow()
        engine.executor.shutdownNow()
    }
}
