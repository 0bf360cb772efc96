// Stand-in for AndroidX lifecycle-runtime's withStarted observer (named app.images.StartObserver in the tree): resumes the waiter once the lifecycle is started.
package app.images

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class StartObserver(private val continuation: CancellableContinuation<Unit>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when {
            !continuation.isActive -> Unit
            event == Lifecycle.Event.ON_DESTROY -> continuation.cancel()
            source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> continuation.resume(Unit)
        }
    }
}
