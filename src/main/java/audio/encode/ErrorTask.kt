package audio.encode

import io.flutter.plugin.common.MethodChannel

/** Answers a transcode call on the main thread; kind 0 reports success. */
class ErrorTask(val kind: Int, val result: MethodChannel.Result) : Runnable {
    override fun run() {
        when (kind) {
            0 -> result.success(null)
        }
    }
}
