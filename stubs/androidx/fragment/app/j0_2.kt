// Stand-in for AndroidX fragment's SpecialEffectsController.Operation (obfuscated androidx.fragment.app.j0_2): completes once its last effect is done.
package androidx.fragment.app

open class j0_2 {
    @JvmField val effects: MutableList<Any> = ArrayList()
    @JvmField var isComplete = false

    /** completeEffect. */
    fun c(effect: Any) {
        if (effects.remove(effect) && effects.isEmpty()) isComplete = true
    }
}
