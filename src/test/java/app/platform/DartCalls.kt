// The Dart side of a channel in tests: calls a method through the started app's messenger and gives its answer.
package app.platform

import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import org.robolectric.shadows.ShadowLooper

/** Calls [method] and waits up to 5 s for work posted back (idling the main looper); the answer is the result, "error <code>", "notImplemented" or "no answer". */
fun DartMessenger.call(channel: String, method: String, args: Any? = null): Any? {
    var answer: Any? = "no answer"
    invokeFromDart(channel, method, args, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun error(code: String, message: String?, details: Any?) { answer = "error $code" }
        override fun notImplemented() { answer = "notImplemented" }
    })
    val end = System.currentTimeMillis() + 5000
    do {
        ShadowLooper.idleMainLooper()
        if (answer != "no answer") break
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
    return answer
}

/** Starts the app afresh (AppStart drops the engine a former test's application left behind). */
fun startApp(): DartMessenger = start.AppStart().start()

/** Calls [method] on [channel] and idles the main looper: "success <result>", "error <code> <details>", "notImplemented", or "none". */
fun DartMessenger.answer(channel: String, method: String, args: Any?): String {
    var answer = "none"
    invokeFromDart(channel, method, args, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = "success $result" }
        override fun error(code: String, message: String?, details: Any?) { answer = "error $code $details" }
        override fun notImplemented() { answer = "notImplemented" }
    })
    ShadowLooper.idleMainLooper()
    return answer
}
