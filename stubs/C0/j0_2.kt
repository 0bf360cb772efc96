// Stand-in for Compose's text field layout state (obfuscated C0.j0_2): d = the current layout, c = the
// coordinates of the text; either is null before layout.
package C0

import androidx.compose.foundation.text.TextLayoutResultProxy

interface j0_2 {
    fun d(): TextLayoutResultProxy?
    fun c(): c1.c_2?
}
