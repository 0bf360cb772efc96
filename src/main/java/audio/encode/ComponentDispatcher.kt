/*
 * Handles the transcode call: it checks the arguments, answers bad ones at once and hands valid
 * work to the encoder's worker thread, which then holds the result.
 */
package audio.encode

import app.audio.player.DispatchTask
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Method handler of the call audio channels; kind 0 serves call_audio_transcode (WAV to M4A). */
class ComponentDispatcher(val kind: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind != 0 || call.method != "transcodeWavToM4a") {
            result.notImplemented()
            return
        }
        val wavPath = call.argument<String>("wavPath")
        val m4aPath = call.argument<String>("m4aPath")
        if (wavPath == null || m4aPath == null) {
            result.error("invalid_args", "wavPath and m4aPath are required", null)
            return
        }
        // Without bitRate the AAC output uses 64,000 bits per second.
        val bitRate = call.argument<Int>("bitRate") ?: DEFAULT_BIT_RATE
        // The handler returns at once; encodes run one at a time in the order submitted.
        WavEncoder.executor.execute(DispatchTask(wavPath, m4aPath, bitRate, result))
    }

    companion object {
        const val DEFAULT_BIT_RATE = 64_000
    }
}
