// Stand-in for PostHog's Compose masking modifier keys (named masking.MaskKeys in the tree).
package masking

object MaskKeys {
    @JvmField val masked: Any = "ph-no-capture"
    @JvmField val unmasked: Any = "ph-capture"
}
