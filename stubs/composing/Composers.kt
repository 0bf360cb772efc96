// Stand-in names for Compose's Composer, ComposerImpl and Composer.Empty (composing.UiComposer, UiComposerImpl, ComposerSentinels in the tree; aliases of K0.m_2, K0.s_2, K0.l_2.a).
package composing

typealias UiComposer = K0.m_2
typealias UiComposerImpl = K0.s_2

object ComposerSentinels {
    @JvmField val empty: Any = K0.l_2.a
}
