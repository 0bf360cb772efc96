package app.audio.player

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock

/**
 * One native player: a MediaPlayer over [config]'s source. Seeks queued from Dart run one at a
 * time through [commandQueue]; each finishes when MediaPlayer reports the seek complete.
 */
class AudioPlayer(val config: AudioPlayerConfig, val onStateChanged: (AudioPlayerState) -> Any?) {
    val stateListener get() = onStateChanged

    val lock = ReentrantLock()

    var mediaPlayer: MediaPlayer? = null

    var attributes: AudioAttributes? = null

    /** Set when focus was lost while playing, so a regained focus resumes playback. */
    var resumeOnFocus = false

    var completed = false

    var generation: Long = config.generation ?: 0L

    var sequence: Long = 0L

    var lastState: AudioPlayerState? = null

    /** The source's waveform once [PlayerTask] has read it; sent with every state. */
    var sources: List<Double>? = null

    private val timeouts = Handler(Looper.getMainLooper())

    private var positionTimer: Runnable? = null

    val commandQueue: OperationQueue = OperationQueue(
        start = { positionMs -> mediaPlayer!!.seekTo(positionMs) },
        scheduleTimeout = { onTimeout ->
            val task = Runnable { onTimeout() }
            timeouts.postDelayed(task, SEEK_TIMEOUT_MS)
            ({ timeouts.removeCallbacks(task) })
        },
        recover = { notifyState(this, null, 0) },
        confirmed = { notifyState(this, null, 0) },
        idle = {},
    )

    fun prepare() {
        val player = MediaPlayer()
        mediaPlayer = player
        attributes?.let(player::setAudioAttributes)
        player.setDataSource(config.source)
        player.setOnSeekCompleteListener { lock.lock(); try { commandQueue.complete() } finally { lock.unlock() } }
        player.setOnCompletionListener {
            completed = true
            cancelPositionTimer()
            notifyState(this, PlayerMode.ENDED, 0)
        }
        player.prepare()
        notifyState(this, PlayerMode.PAUSED, 0)
    }

    /** Starts playback for [playGeneration] (the current one when null) and pushes the position while playing. */
    fun play(playGeneration: Long?) {
        val player = mediaPlayer ?: return
        if (playGeneration != null) generation = playGeneration
        if (completed) {
            completed = false
            player.seekTo(0)
        }
        player.start()
        notifyState(this, PlayerMode.PLAYING, 0)
        cancelPositionTimer()
        val tick = object : Runnable {
            override fun run() {
                notifyState(this@AudioPlayer, null, 0)
                timeouts.postDelayed(this, POSITION_INTERVAL_MS)
            }
        }
        positionTimer = tick
        timeouts.postDelayed(tick, POSITION_INTERVAL_MS)
    }

    fun pause() {
        val player = mediaPlayer ?: return
        cancelPositionTimer()
        if (player.isPlaying) player.pause()
        notifyState(this, PlayerMode.PAUSED, 0)
    }

    fun cancelPositionTimer() {
        positionTimer?.let(timeouts::removeCallbacks)
        positionTimer = null
    }

    fun release() {
        commandQueue.fail(app.task.DetachedEngineException("Audio player was released"))
        PlayerReleaseAction(this, 1)()
    }

    companion object {
        const val SEEK_TIMEOUT_MS = 5_000L
        const val POSITION_INTERVAL_MS = 100L

        /** Keeps [sources] as the player's waveform and publishes the state with it. */
        @Suppress("UNCHECKED_CAST")
        fun applySources(player: AudioPlayer, sources: List<*>?, flags: Int) {
            player.sources = sources as List<Double>?
            notifyState(player, null, flags)
        }

        /** Publishes the player's current state; a null [mode] keeps the last one. [flags] is unused by this form. */
        @Suppress("UNUSED_PARAMETER")
        fun notifyState(player: AudioPlayer, mode: PlayerMode?, flags: Int) {
            val media = player.mediaPlayer
            val state = AudioPlayerState(
                id = player.config.id,
                rate = 1f,
                currentDurationInMilliseconds = media?.currentPosition?.toLong() ?: 0L,
                maxDurationInMilliseconds = media?.duration?.toLong()?.coerceAtLeast(0L) ?: 0L,
                mode = mode ?: player.lastState?.mode ?: PlayerMode.PAUSED,
                visualAmplitudes = player.sources,
                playbackGeneration = player.generation,
                stateSequence = ++player.sequence,
                nativeGeneration = player.config.generation,
            )
            player.lastState = state
            player.onStateChanged(state)
        }
    }
}
