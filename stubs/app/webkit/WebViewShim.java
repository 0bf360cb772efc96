// Stand-in for androidx.webkit's WebViewCompat (copied into the tree as app.webkit.WebViewShim).
package app.webkit;

import android.net.Uri;
import android.webkit.WebView;
import app.webkit.internal.DocumentScriptHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewShim {
    /** Receives what a page posts to a named JavaScript object. */
    public interface MessageListener {
        void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame);
    }

    /** A registered document-start script and the origins it applies to. */
    public static final class DocumentScript {
        public final String script;
        public final Set<?> origins;

        DocumentScript(String script, Set<?> origins) {
            this.script = script;
            this.origins = origins;
        }
    }

    /** What a WebView was given: its profile, document-start scripts and message listeners by object name. */
    public static final class Provider {
        public String profile;
        public final List<DocumentScript> scripts = new ArrayList<>();
        public final Map<String, MessageListener> listeners = new LinkedHashMap<>();
        public final Map<String, Set<String>> listenerOrigins = new LinkedHashMap<>();
        public final WebViewProviderBoundaryInterface boundary = name -> profile = name;
    }

    private static final Map<WebView, Provider> PROVIDERS = new WeakHashMap<>();

    private WebViewShim() {
    }

    public static synchronized Provider providerFor(WebView view) {
        Provider provider = PROVIDERS.get(view);
        if (provider == null) {
            provider = new Provider();
            PROVIDERS.put(view, provider);
        }
        return provider;
    }

    /**
     * Only adds the script to this view's list, with no DOCUMENT_START_SCRIPT feature check,
     * unlike WebViewCompat, which throws UnsupportedOperationException when the WebView lacks that
     * feature.
     */
    public static DocumentScriptHandle addDocumentStartScript(WebView view, String script, Set<?> origins) {
        Provider provider = providerFor(view);
        DocumentScript entry = new DocumentScript(script, origins);
        provider.scripts.add(entry);
        return new DocumentScriptHandle(() -> provider.scripts.remove(entry));
    }

    /**
     * Only stores the listener under its object name, with no WEB_MESSAGE_LISTENER feature check,
     * unlike WebViewCompat, which throws UnsupportedOperationException when the WebView lacks that
     * feature.
     */
    public static void addMessageListener(WebView view, String jsObjectName, Set<String> origins, MessageListener listener) {
        Provider provider = providerFor(view);
        provider.listeners.put(jsObjectName, listener);
        provider.listenerOrigins.put(jsObjectName, origins);
    }
}
