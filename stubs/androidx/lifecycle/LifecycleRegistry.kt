// Stand-in for AndroidX lifecycle-runtime's LifecycleRegistry (a, b, c, f are its obfuscated method names).
package androidx.lifecycle

/**
 * No main-thread check is made here, whereas the library's registry throws IllegalStateException
 * when its methods are called off the main thread.
 */
class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private var state = State.INITIALIZED
    private val observers = LinkedHashMap<LifecycleObserver, Pair<LifecycleEventObserver, Array<State>>>()

    override val currentState: State
        get() = state

    override fun addObserver(observer: LifecycleObserver) {
        if (observers.containsKey(observer)) return
        val initial = if (state == State.DESTROYED) State.DESTROYED else State.INITIALIZED
        val entry = Pair(Lifecycling.lifecycleEventObserver(observer), arrayOf(initial))
        observers[observer] = entry
        sync(observer, entry)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    /** Moves to the state after [event] and brings every observer along. */
    fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        for ((observer, entry) in observers.entries.toList()) {
            if (observers[observer] === entry) sync(observer, entry)
        }
    }

    private fun sync(observer: LifecycleObserver, entry: Pair<LifecycleEventObserver, Array<State>>) {
        val (target, held) = entry
        while (held[0] < state && observers[observer] === entry) {
            val event = Event.upFrom(held[0]) ?: break
            held[0] = event.targetState
            target.onStateChanged(owner, event)
        }
        while (held[0] > state && observers[observer] === entry) {
            val event = Event.downFrom(held[0]) ?: break
            held[0] = event.targetState
            target.onStateChanged(owner, event)
        }
    }

    fun a(observer: LifecycleObserver) = addObserver(observer)

    fun b(): State = currentState

    fun c(observer: LifecycleObserver) = removeObserver(observer)

    fun f(event: Event) = handleLifecycleEvent(event)
}
