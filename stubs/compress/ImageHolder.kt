// Stand-in for flutter_image_compress's compress-list handler (named compress.ImageHolder): the call's arguments and its one reply.
package compress

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ImageHolder(call: MethodCall, private val result: MethodChannel.Result) {
    class Request(val args: Any?)

    val request = Request(call.arguments)
    private var replied = false

    fun callback(value: Any?) {
        if (replied) return
        replied = true
        result.success(value)
    }
}
