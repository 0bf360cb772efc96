// Stand-in for the ringtone plugin's reply helper (named ringtones.ResultSender in the tree): answers a pending call with a value.
package ringtones

import io.flutter.plugin.common.MethodChannel

class ResultSender {
    fun send(result: MethodChannel.Result?, value: Any?) {
        result?.success(value)
    }
}
