// Stand-in for the StateObservable lambdas that notify an observer (named observers.ObserverNotifyTask in the tree); kind 12 hands it the state.
package observers

import camera.StateObserver

class ObserverNotifyTask(private val kind: Int, private val observer: StateObserver, private val value: Any?) : Runnable {
    override fun run() {
        when (kind) {
            12 -> observer.onNewData(value)
            else -> throw IllegalArgumentException("ObserverNotifyTask kind $kind")
        }
    }
}
