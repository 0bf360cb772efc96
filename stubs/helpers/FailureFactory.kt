// Stand-in for kotlin.ResultKt.createFailure (named helpers.FailureFactory in the tree; joined to app.core2.ResultFailures).
package helpers

object FailureFactory {
    @JvmStatic fun create(error: Throwable): Any = app.core2.ResultFailures.createFailure(error)
}
