// Stand-in for AndroidX fragment's Fragment (obfuscated androidx.fragment.app.z_2).
package androidx.fragment.app

open class z_2 {
    /** The animation info, made on first use. */
    @JvmField var B0: Any? = null

    /** ensureAnimationInfo. */
    fun i(): Any = B0 ?: Any().also { B0 = it }
}
