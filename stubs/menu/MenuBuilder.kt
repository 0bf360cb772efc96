// Stand-in for AndroidX appcompat's MenuBuilder (named menu.MenuBuilder in the tree; obfuscated q.l_2): a menu that knows its root, closes and brackets item dispatch.
package menu

import android.view.Menu

abstract class MenuBuilder : Menu {
    abstract fun getRootMenu(): MenuBuilder

    /** getRootMenu under the name the delegate's callers use. */
    fun rootMenu(): MenuBuilder = getRootMenu()

    abstract fun close(allMenusAreClosing: Boolean)

    /** stopDispatchingItemsChanged. */
    abstract fun startDispatch()

    /** startDispatchingItemsChanged. */
    abstract fun endDispatch()
}
