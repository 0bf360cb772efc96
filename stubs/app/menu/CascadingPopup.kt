// Stand-in for AndroidX appcompat's CascadingMenuPopup (named app.menu.CascadingPopup in the tree): the menus showing, in order, and the handler that opens submenus on hover.
package app.menu

import android.os.Handler
import android.os.Looper

class CascadingPopup {
    @JvmField val subMenuHoverHandler = Handler(Looper.getMainLooper())
    @JvmField val showingMenus = ArrayList<ShowingMenu>()

    class ShowingMenu(@JvmField val menu: MenuGroup)
}
