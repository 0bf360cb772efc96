// Stand-in for AndroidX appcompat's panel menu-presenter callback and menu-item hover listener, joined under the tree's app.menu.MenuCallback name.
package app.menu

import android.view.MenuItem

interface MenuCallback {
    /** onOpenSubMenu. */
    fun dispatchMenuOpened(menu: MenuGroup): Boolean

    /** onCloseMenu. */
    fun updateItemSelection(menu: MenuGroup, selected: Boolean)

    /** onItemHoverExit. */
    fun onMenuItemRemoved(menu: MenuGroup, item: MenuItem)

    /** onItemHoverEnter. */
    fun onMenuItemChanged(menu: MenuGroup, item: MenuEntry)
}
