// Stand-in for Glide's Lifecycle and LifecycleListener (named lifecycle.Lifecycle, lifecycle.LifecycleListener).
package lifecycle

interface Lifecycle {
    fun addListener(listener: LifecycleListener)

    fun removeListener(listener: LifecycleListener)
}

interface LifecycleListener {
    fun onStart()
}
