// Stand-in for AndroidX webkit's WebViewFeature: the features this stand-in's WebView support offers.
package androidx.webkit

object WebViewFeature {
    const val MULTI_PROFILE = "MULTI_PROFILE"

    private val supported = setOf(MULTI_PROFILE)

    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean = feature in supported
}
