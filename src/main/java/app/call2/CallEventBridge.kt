package app.call2

import android.os.Handler
import android.os.Looper
import app.audio.player.CallbackDispatcher
import channels.BinaryMessenger

/** Sends the gathered native inputs to Dart (ArxCallNativeFlutterApi.onInputs); callers post it on [mainHandler]. */
object CallEventBridge {
    val mainHandler = Handler(Looper.getMainLooper())

    fun sendInputs(messenger: BinaryMessenger, inputs: List<Any?>) {
        CallbackDispatcher(21, messenger, ArrayList(inputs)).run()
    }
}
