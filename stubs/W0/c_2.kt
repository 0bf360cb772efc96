// Stand-in for Compose's Alignment.Companion (obfuscated W0.c_2): d = TopStart, w = Center,
// d0 = CenterHorizontally, X = CenterVertically.
package W0

import androidx.compose.ui.Alignment

object c_2 {
    @JvmField val d = Alignment(-1f, -1f)
    @JvmField val w = Alignment(0f, 0f)
    @JvmField val d0 = Alignment(0f, -1f)
    @JvmField val X = Alignment(-1f, 0f)
}
