// Stand-in for kotlin.ResultKt.createFailure (named app.core2.FailureMapper in the tree): a throwable as the value of a failed Result.
package app.core2

object FailureMapper {
    @JvmStatic
    fun toFailure(exception: Throwable): Any = Ce.q_2(exception)

    @JvmStatic
    fun failure(exception: Throwable): Any = toFailure(exception)
}
