// Stand-in for AndroidX appcompat's MenuBuilder.Callback (named menu.MenuBuilderCallback in the tree).
package menu

import android.view.MenuItem

interface MenuBuilderCallback {
    /** onMenuItemSelected. */
    fun onItemSelected(menu: MenuBuilder, item: MenuItem): Boolean

    /** onMenuModeChange. */
    fun onMenuChanged(menu: MenuBuilder)
}
