// Stand-in for AndroidX appcompat's MenuItemImpl (named app.menu.MenuEntry in the tree): an item of a MenuBuilder.
package app.menu

import android.view.MenuItem

abstract class MenuEntry : MenuItem
