// Stand-in for AndroidX browser's CustomTabsCallback (the call the code makes).
package androidx.browser.customtabs

import android.os.Bundle

open class CustomTabsCallback {
    open fun onWarmupCompleted(extras: Bundle) {}
}
