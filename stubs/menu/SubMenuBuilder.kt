// Stand-in for AndroidX appcompat's SubMenuBuilder (named menu.SubMenuBuilder in the tree): a submenu and the menu it opens from.
package menu

abstract class SubMenuBuilder : MenuBuilder() {
    abstract val parentMenu: MenuBuilder
}
