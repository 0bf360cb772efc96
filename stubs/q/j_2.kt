// Stand-in for AndroidX appcompat's MenuBuilder.Callback under its obfuscated name q.j_2 (e = onMenuItemSelected, f = onMenuModeChange).
package q

import android.view.MenuItem

interface j_2 {
    fun e(menu: l_2, item: MenuItem): Boolean

    fun f(menu: l_2)
}
