// Stand-in for AndroidX appcompat's MenuBuilder under its obfuscated name q.l_2 (alias of menu.MenuBuilder).
package q

typealias l_2 = menu.MenuBuilder
