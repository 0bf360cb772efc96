package audio.encode

import io.flutter.plugin.common.MethodChannel

/** Answers a call on the main thread: kind 0 reports a transcode's success, kind 6 a clipboard read that failed. */
class ErrorTask(val kind: Int, val result: MethodChannel.Result) : Runnable {
    override fun run() {
        when (kind) {
            0 -> result.success(null)
            6 -> result.error("clipboard_unavailable", null, null)
        }
    }
}
