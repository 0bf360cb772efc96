// Stand-in for androidx.webkit's internal ApiFeature (copied into the tree as app.webkit.internal.WebViewFeatureState).
package app.webkit.internal;

import app.webkit.WebFeatures;

public enum WebViewFeatureState {
    MULTI_PROFILE;

    public boolean isSupportedByWebView() {
        return WebFeatures.isSupported(name());
    }

    public static UnsupportedOperationException unsupportedOperation() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
