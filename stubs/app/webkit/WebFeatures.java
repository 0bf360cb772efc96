// Stand-in for androidx.webkit's WebViewFeature (copied into the tree as app.webkit.WebFeatures).
package app.webkit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class WebFeatures {
    /** The features this stand-in's WebViewShim and WebSettingsHelper serve. */
    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "DOCUMENT_START_SCRIPT", "MULTI_PROFILE", "WEB_MESSAGE_LISTENER", "SAFE_BROWSING_ENABLE"));

    private WebFeatures() {
    }

    public static boolean isSupported(String feature) {
        return SUPPORTED.contains(feature);
    }
}
