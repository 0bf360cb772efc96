// Stand-in for AndroidX appcompat's MenuBuilder under the tree's menus.* name (alias of menu.MenuBuilder).
package menus

typealias MenuBuilder = menu.MenuBuilder
