// Stand-in for AndroidX appcompat's AppCompatDelegateImpl (named app.appcompat.CompatDelegate in the tree): the window, its action-bar flag and the panels with their menus.
package app.appcompat

import android.view.Menu
import android.view.Window
import menu.MenuBuilder

class CompatDelegate(@JvmField val window: Window) {
    @JvmField var hasActionBar: Boolean = false
    @JvmField var isDestroyed: Boolean = false
    @JvmField var panels: Array<PanelState?>? = null

    /** PanelFeatureState: one panel, its feature id, menu and whether it is open. */
    class PanelState(@JvmField val featureId: Int) {
        @JvmField var menu: MenuBuilder? = null
        @JvmField var isOpen: Boolean = false
    }

    /** Tells the window callback that the panel closed, unless this delegate is destroyed. */
    fun callOnPanelClosed(featureId: Int, panel: PanelState?, menu: Menu?) {
        val closed = menu ?: panel?.menu ?: return
        if (!isDestroyed) window.callback?.onPanelClosed(featureId, closed)
    }

    fun closePanel(panel: PanelState, doCallback: Boolean) {
        val wasOpen = panel.isOpen
        panel.isOpen = false
        if (wasOpen && doCallback) callOnPanelClosed(panel.featureId, panel, null)
    }
}
