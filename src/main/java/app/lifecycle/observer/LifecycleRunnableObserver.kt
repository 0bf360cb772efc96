package app.lifecycle.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.l_2

/**
 * Lifecycle observer that adds [runnable] to [owner] when the lifecycle moves up to [targetState],
 * takes it out again when the lifecycle moves back down from it, and removes it through [owner] on destroy.
 */
class LifecycleRunnableObserver(
    val owner: BridgeErrors,
    val targetState: Lifecycle.State,
    val runnable: CompressionConfig,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val mRunnables = owner.pending
        val mActiveRunnables = owner.observers

        when (event) {
            // For targets other than RESUMED, STARTED or CREATED this is null, so the add branch
            // never matches any event.
            when (targetState) {
                Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                else -> null
            } -> {
                mActiveRunnables.add(runnable)
                mRunnables.run()
            }

            Lifecycle.Event.ON_DESTROY -> {
                owner.removeObserver(runnable)
            }

            // Branches match in order, so ON_DESTROY is handled above and never reaches this
            // remove branch.
            l_2.a(targetState) -> {
                mActiveRunnables.remove(runnable)
                mRunnables.run()
            }

            else -> {}
        }
    }
}
