// Stand-in for Compose's RowKt (obfuscated androidx.compose.foundation.layout.L_2): a = the Row measure policy.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object L_2 {
    @JvmStatic
    fun a(horizontalArrangement: Any, verticalAlignment: Alignment, composer: K0.m_2, changed: Int): MeasurePolicy =
        MeasurePolicy("Row", horizontalArrangement, verticalAlignment)
}
