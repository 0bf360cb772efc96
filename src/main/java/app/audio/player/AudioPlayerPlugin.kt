/*
 * Flutter plugin entry point that wires a message channel, an AudioFocusController and the API
 * handler. On attach it builds the controller with an event callback that posts to the main
 * thread. On detach it stops the controller's threads, drops its references and unregisters the
 * handler.
 */
package app.audio.player

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin

class AudioPlayerPlugin
    : FlutterPlugin,
      AudioPlayerApi {
    private var messageHandler: MessageChannel? = null

    internal var manager: AudioFocusController? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val context = binding.applicationContext
        messageHandler = MessageChannel(messenger)
        // Posting through mainHandler makes sendAudioEvent run on the main looper, whatever thread
        // raises the event.
        manager = AudioFocusController(context) { event -> mainHandler.post { messageHandler?.sendAudioEvent(event) } }
        AudioPlayerApi.setUp(messenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        manager?.let { controller ->
            controller.scheduler.shutdownNow()
            val executor = controller.executor
            // Release players and audio focus on the worker thread before shutting it down.
            executor.submit(AudioActionTask(4, controller)).get()
            // Because get() blocks until the release task finishes, shutdown only follows it.
            executor.shutdown()
        }
        manager = null
        messageHandler = null
        AudioPlayerApi.setUp(binding.binaryMessenger, null)
    }
}
