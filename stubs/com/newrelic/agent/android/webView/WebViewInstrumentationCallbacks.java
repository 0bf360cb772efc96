// Stand-in for New Relic's WebViewInstrumentationCallbacks: the hooks record nothing.
package com.newrelic.agent.android.webView;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewInstrumentationCallbacks {
    private WebViewInstrumentationCallbacks() {}

    public static void loadUrlCalled(WebView view) {}

    public static void onPageFinishedCalled(WebViewClient client, WebView view, String url) {}
}
