// Stand-in for AndroidX lifecycle's LiveData (obfuscated androidx.lifecycle.F_2): keeps a value and tells its observers.
package androidx.lifecycle

open class F_2 {
    /** The lock guarding the pending value. */
    @JvmField val a = Any()
    /** The value posted from another thread, or [k] when none waits. */
    @JvmField var f: Any? = k
    @JvmField var value: Any? = k
    private val observers = LinkedHashSet<G_2>()

    /** observeForever. */
    fun i(observer: G_2) {
        if (observers.add(observer) && value !== k) observer.a(value)
    }

    /** removeObserver. */
    fun j(observer: G_2) {
        observers.remove(observer)
    }

    /** setValue, on the main thread. */
    open fun l(newValue: Any?) {
        value = newValue
        for (observer in observers.toList()) observer.a(newValue)
    }

    companion object {
        /** NOT_SET. */
        @JvmField val k = Any()
    }
}
