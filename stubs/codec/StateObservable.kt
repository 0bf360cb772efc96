// Stand-in for CameraX's StateObservable (named codec.StateObservable in the tree): the current state and its observers with their executors.
package codec

import camera.StateObserver
import java.util.concurrent.Executor

class StateObservable(@Volatile @JvmField var currentState: Any?) {
    @JvmField val observers: MutableMap<StateObserver, Executor> = java.util.concurrent.ConcurrentHashMap()
}
