// Stand-in for Compose's AnimationSpec, spring spec and the per-index spec lookup (motion.*).
package motion

interface AnimationSpec

class SpringAnimationSpec(
    @JvmField val dampingRatio: Float,
    @JvmField val stiffness: Float,
    @JvmField val visibilityThreshold: Float,
) : AnimationSpec

interface AnimationSet {
    fun get(index: Int): AnimationSpec
}
