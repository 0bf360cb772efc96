/*
 * Suspends for 540000 ms, nine minutes, then sets the download task's isReady flag to true.
 */
package app.download.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ReadyAfterDelayLambda(private val downloadTask: GcmCipherOps) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this wait, isReady is never set.
        delay(540000L)
        downloadTask.isReady = true
    }
}
