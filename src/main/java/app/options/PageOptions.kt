package app.options

import android.net.Uri
import app.support.UrlOrigins

/** A mini-app page's creation options: whether it may load, its start url and its allowed origins. */
class PageOptions {
    var enabled = false
    var relaxed = false
    var testHttp = false
    var url: String = ""
    var origins: Set<String> = emptySet()

    /** True when uri's origin is one of the allowed origins; plain http only with testHttp. */
    fun isAllowed(uri: Uri): Boolean {
        val origin = UrlOrigins.normalizeOrigin(uri.toString()) ?: return false
        if (!origin.startsWith("https://") && !testHttp) return false
        return origin in origins
    }
}
