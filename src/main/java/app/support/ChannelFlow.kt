/*
 * Suspends a producer coroutine until its channel closes, then runs block. Because block sits in
 * finally, it also runs when the wait is cancelled. The call must come from the producer's own
 * Job, or check fails.
 */
package app.support

import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> ProducerScope<T>.awaitClose2(block: () -> Unit) {
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Suspend until the channel is closed.
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        block()
    }
}
