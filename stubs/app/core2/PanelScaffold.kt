// Stand-in for the Compose Material scaffold CaptureKt's PanelLayout renders into (named app.core2.PanelScaffold in the tree): a renderer stand-in that keeps what it was asked to lay out.
package app.core2

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.g_2
import decay.DecayBehavior
import modifiers.UiModifier
import panel.PanelMeasurePolicy
import panel.PanelState

object PanelScaffold {
    /** The last layout rendered. */
    @JvmField var last: List<Any?>? = null

    @JvmStatic
    fun render(modifier: UiModifier, state: PanelState, policy: PanelMeasurePolicy, sheetOffset: I_2, decay: DecayBehavior, useDefault: Boolean, top: g_2, bottom: e_2, onNavigateToHome: Function1<*, *>, composer: K0.s_2, changed: Int, changed1: Int) {
        last = listOf(modifier, state, policy, sheetOffset, decay, useDefault, top, bottom)
    }
}
