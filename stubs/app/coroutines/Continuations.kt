// Stand-ins for kotlin.coroutines.Continuation (project copy app.coroutines.ResumeHandle) and a cancellable continuation resumed with unboxed result values (app.coroutines.CancellableTaskContinuation).
package app.coroutines

import kotlinx.coroutines.CancellableContinuation

typealias ResumeHandle = kotlin.coroutines.Continuation<Any?>

class CancellableTaskContinuation(private val continuation: CancellableContinuation<Any?>) {
    fun cancel(cause: Throwable?): Boolean = continuation.cancel(cause)

    /** value is the result itself, or a Ce.q_2 failure. */
    fun resumeWith(value: Any?) =
        continuation.resumeWith(if (value is Ce.q_2) Result.failure(value.exception) else Result.success(value))
}
