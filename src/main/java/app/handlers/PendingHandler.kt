package app.handlers

import io.flutter.plugin.common.MethodChannel

/**
 * Delivers on the main thread what a callback was handed: kind 1 tells Dart, on the multipart
 * retirement channel, the id of a task whose multipart generation was retired.
 */
class PendingHandler(private val channel: MethodChannel, private val id: String, private val kind: Int) : Runnable {
    override fun run() {
        channel.invokeMethod("retired", id)
    }
}
