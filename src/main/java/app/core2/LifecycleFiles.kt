/*
 * Suspends until a Lifecycle is STARTED, and reads timestamps from journal record file names.
 */
package app.core2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2
import app.call3.PushJournal
import app.images.StartObserver
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

internal object LifecycleFiles {
internal suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var observer: v_2? = null
    try {
        suspendCancellableCoroutine { continuation ->
            val current = StartObserver(continuation)
            observer = current
            addObserver(current)
        }
    } finally {
        // The observer is removed whether the wait resumes or is cancelled.
        observer?.let(this::removeObserver)
    }
}

/**
 * Gives null when the name does not fully match recordFileName or its first group is not a Long.
 */
internal fun parseTimestamp(file: File): Long? =
    PushJournal.recordFileName.matchEntire(file.name)?.groupValues?.get(1)?.toLongOrNull()
}
