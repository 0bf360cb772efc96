/*
 * Builds one map per instance that links each method name to a handler object, and every handler
 * shares the given context and executor. The three ActivityRecorder entries differ only in their
 * integer argument, and the "pick" handler is also exposed as a public property. A name outside
 * the seven keys finds no entry in the map.
 */
package mediapicker

import android.content.Context
import app.ringtone.RingtonePlayer
import app.ringtone.SystemRingtoneHandler
import query.ActivityRecorder
import picker.RingtonePickerRequest
import plugin.channel.MapMethodHandler
import java.util.concurrent.ExecutorService

/**
 * Method handlers keyed by method name. The map is built once; "stop" is
 * given the same player instance that serves "play".
 */
internal class MediaPickerMethodHandlers(
    context: Context,
    val executor: ExecutorService,
) : MapMethodHandler() {
    val pickHandler: RingtonePickerRequest =
        RingtonePickerRequest(
            context,
            executor,
            2,
        )

    /**
     * Kept in a field so that the "stop" entry can be built with this same player instance.
     */
    private val playHandler: RingtonePlayer = RingtonePlayer(context, executor)

    private val handlers: Map<String, *> =
        mapOf(
            "get" to
                ActivityRecorder(
                    context,
                    executor,
                    29,
                ),
            "getAll" to
                ActivityRecorder(
                    context,
                    executor,
                    27,
                ),
            "pick" to pickHandler,
            "getDefaultUri" to
                ActivityRecorder(
                    context,
                    executor,
                    28,
                ),
            "setDefaultUri" to SystemRingtoneHandler(context, executor, 0),
            "play" to playHandler,
            "stop" to
                RingtonePlayer(
                    context,
                    executor,
                    playHandler,
                ),
        )

    /**
     * Returns the same map on every call, because all handlers are created during construction.
     */
    override fun getHandlers(): Map<String, *> = handlers
}
