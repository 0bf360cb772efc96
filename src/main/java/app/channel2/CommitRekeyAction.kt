package app.channel2

import android.content.Context
import app.recording.ActivityRecorder
import app.ringtone.SystemRingtoneHandler
import plugin.channel.MapMethodHandler
import java.util.concurrent.ExecutorService

class CommitRekeyAction(
    context: Context,
    val executor: ExecutorService,
    val mode: Int,
) : MapMethodHandler() {

    /**
     * Mode 1 serves "get" with the ringtone handler. Every other mode serves it with the activity
     * recorder.
     */
    private val handlers: Map<String, Any> = when (mode) {
        1 -> mapOf("get" to SystemRingtoneHandler(context, executor, 1))
        else -> mapOf("get" to ActivityRecorder(context, executor, 26))
    }

    override fun getHandlers(): Map<String, *> = handlers
}
