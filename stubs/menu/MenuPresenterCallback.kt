// Stand-in for AndroidX appcompat's MenuPresenter.Callback (named menu.MenuPresenterCallback in the tree).
package menu

interface MenuPresenterCallback {
    /** onCloseMenu. */
    fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean)

    /** onOpenSubMenu. */
    fun onSubMenuSelected(subMenu: MenuBuilder): Boolean
}
