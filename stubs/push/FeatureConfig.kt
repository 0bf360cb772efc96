// Stand-in for a PostHog remote feature setting (named push.FeatureConfig in the tree): on or off, and the value it applies to.
package push

class FeatureConfig(@JvmField val enabled: Boolean, private val target: String?) {
    fun matches(value: String?): Boolean = target == null || target == value
}
