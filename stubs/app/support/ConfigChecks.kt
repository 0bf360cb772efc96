// Stand-in for PostHog's config check before a replay listener runs (named app.support.ConfigChecks in the tree): the config must be set.
package app.support

object ConfigChecks {
    @JvmStatic
    fun verify(config: Any?) {
        requireNotNull(config) { "PostHog config is not set" }
    }
}
