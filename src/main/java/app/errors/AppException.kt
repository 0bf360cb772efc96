package app.errors

/**
 * Base class for the app's exceptions. The [CharSequence] constructor keeps only the message text;
 * its `type` argument must not be null.
 */
abstract class AppException : Exception {
    /**
     * Only the message text reaches Exception; the type argument is not passed on.
     */
    constructor(message: CharSequence?, type: String) : super(message?.toString())
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
}
