// Stand-in for androidx.webkit's WebSettingsCompat (copied into the tree as app.webkit.WebSettingsHelper).
package app.webkit;

import android.os.Build;
import android.webkit.WebSettings;

public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    public static void setSafeBrowsingEnabled(WebSettings settings, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 26) {
            settings.setSafeBrowsingEnabled(enabled);
        }
    }
}
