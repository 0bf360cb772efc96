// Stand-in for AndroidX lifecycle's ProcessLifecycleOwner (obfuscated androidx.lifecycle.K_2): counts started and resumed activities.
package androidx.lifecycle

class K_2 : LifecycleOwner {
    /** Started activities. */
    @JvmField var d = 0
    /** Resumed activities. */
    @JvmField var e = 0
    /** Pause was sent. */
    @JvmField var i = true
    /** Stop was sent. */
    @JvmField var v = true
    @JvmField val H = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = H
}
