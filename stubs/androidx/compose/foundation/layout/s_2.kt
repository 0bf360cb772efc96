// Stand-in for Compose's ColumnKt (obfuscated androidx.compose.foundation.layout.s_2): a = the Column measure policy.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object s_2 {
    @JvmStatic
    fun a(verticalArrangement: Any, horizontalAlignment: Alignment, composer: K0.m_2, changed: Int): MeasurePolicy =
        MeasurePolicy("Column", verticalArrangement, horizontalAlignment)
}
