package app.errors

/** Where the tunnel bridge's dispatch reports an error it did not expect. */
fun interface InternalErrorReporter {
    fun report(message: String, error: Throwable)
}
