// Stand-in for AndroidX savedstate's Recreator (named owners.OwnerObserver in the tree): waits for the owner's ON_CREATE, then stops observing; no components are registered for recreation.
package owners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OwnerObserver(@JvmField val owner: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) {
            throw AssertionError("Next event must be ON_CREATE")
        }
        source.lifecycle.removeObserver(this)
    }
}
