/*
 * Bridges Android audio notifications to a Flutter event stream. onListen keeps the sink and
 * registers a noisy-audio receiver and a device callback, and onCancel undoes both. Each event is
 * a map with a "type" key, and device events list only output devices.
 */
package audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel

/**
 * Streams audio events to com.yourapp.audio/events while Dart listens: output devices added or
 * removed, and audio becoming noisy (headphones unplugged). [kind] is the registrar's tag.
 */
class AudioEventsHandler(private val context: Context, val kind: Int) : EventChannel.StreamHandler {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var sink: EventChannel.EventSink? = null

    /**
     * A null sink after cancel drops the event.
     */
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) sink?.success(mapOf("type" to "becomingNoisy"))
        }
    }

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>) = send("devicesAdded", addedDevices)

        override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>) = send("devicesRemoved", removedDevices)
    }

    private fun send(type: String, devices: Array<AudioDeviceInfo>) {
        // Input devices are filtered out: a batch of one input and one output sends one device,
        // and a batch with no outputs sends nothing.
        val outputs = devices.filter { it.isSink }.map { mapOf("type" to it.type, "name" to it.productName?.toString()) }
        if (outputs.isNotEmpty()) sink?.success(mapOf("type" to type, "devices" to outputs))
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
        context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // On registration Android reports the devices already present as added, so the stream
        // begins with the current outputs.
        audioManager.registerAudioDeviceCallback(deviceCallback, mainHandler)
    }

    override fun onCancel(arguments: Any?) {
        // The null check makes a repeated cancel do nothing, since unregistering a receiver that
        // is not registered throws.
        if (sink == null) return
        sink = null
        context.unregisterReceiver(noisyReceiver)
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
    }
}
