// Stand-in for AndroidX appcompat's CascadingMenuPopup hover runnable (named app.core2.LogTask): closes the next menu showing, then opens the hovered item's submenu.
package app.core2

import app.menu.CascadingPopup
import app.menu.MenuEntry
import app.menu.MenuGroup

class LogTask(
    private val owner: Any?,
    private val nextMenu: CascadingPopup.ShowingMenu?,
    private val item: MenuEntry,
    private val menu: MenuGroup,
) : Runnable {
    override fun run() {
        nextMenu?.menu?.close(false)
        // 4 is MenuBuilder's FLAG_KEEP_OPEN_ON_SUBMENU_OPENED.
        if (item.isEnabled && item.hasSubMenu()) menu.performIdentifierAction(item.itemId, 4)
    }
}
