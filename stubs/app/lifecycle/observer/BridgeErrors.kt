// Stand-in for AndroidX core's MenuHostHelper (named app.lifecycle.observer.BridgeErrors in the tree): the active menu providers and the menu-invalidating callback.
package app.lifecycle.observer

import java.util.concurrent.CopyOnWriteArrayList

class BridgeErrors(@JvmField val pending: Runnable) {
    /** The providers whose menus are shown now. */
    @JvmField val observers = CopyOnWriteArrayList<CompressionConfig>()

    /** The same providers under the name Toolbar's callers read. */
    val b: CopyOnWriteArrayList<CompressionConfig> get() = observers

    /** onMenuItemSelected: true once a provider handles the item. */
    fun a(item: android.view.MenuItem): Boolean = observers.any { it.onMenuItemSelected(item) }

    /** removeMenuProvider: the provider's menu goes and the menu is invalidated. */
    fun removeObserver(provider: CompressionConfig) {
        observers.remove(provider)
        pending.run()
    }
}
