package app.miniapp

import app.support.UrlOrigins

/** Kind 0: the origin of the page's current url, or null when it has none. */
class CurrentOriginProvider(private val page: PageState, kind: Int) : () -> String? {
    override fun invoke(): String? = UrlOrigins.normalizeOrigin(page.currentUrl)
}
