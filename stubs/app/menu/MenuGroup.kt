// Stand-in for AndroidX appcompat's MenuBuilder under the tree's app.menu name (alias of menu.MenuBuilder).
package app.menu

typealias MenuGroup = menu.MenuBuilder
