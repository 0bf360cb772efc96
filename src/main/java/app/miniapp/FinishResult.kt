package app.miniapp

import app.channel.MethodResult

/** Reply to a page request (kind 0: the file chooser): Dart's answer, or null on error, goes to finish. */
class FinishResult(private val finish: (Any?) -> Unit, kind: Int) : MethodResult {
    override fun success(result: Any?) = finish(result)

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = finish(null)

    override fun notImplemented() = finish(null)
}
