// Stand-in for AndroidX appcompat's MenuPresenter.Callback under its obfuscated name q.w_2 (D = onOpenSubMenu, i = onCloseMenu).
package q

interface w_2 {
    fun D(menu: l_2): Boolean

    fun i(menu: l_2, allMenusAreClosing: Boolean)
}
