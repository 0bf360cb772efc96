// Stand-in for AndroidX browser's warm-up callback holder (named customtabs.WarmupCallback in the tree).
package customtabs

import androidx.browser.customtabs.CustomTabsCallback

class WarmupCallback(@JvmField val callback: CustomTabsCallback)
