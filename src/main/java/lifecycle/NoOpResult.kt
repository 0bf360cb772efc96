/*
 * A single shared MethodResult whose three callbacks all ignore their arguments and do nothing.
 */
package lifecycle

import channel.MethodResult

internal object NoOpResult : MethodResult {
    override fun success(result: Any?) {}

    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?,
    ) {}

    override fun notImplemented() {}
}
