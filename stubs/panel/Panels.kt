// Stand-ins for the Compose Material panel scaffold CaptureKt lays out (panel.* in the tree): the screen, the saveable state and its factory, the measure policy and the scaffold.
package panel

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.g_2
import decay.DecayBehavior
import layouts.PanelLayoutLambda
import modifiers.UiModifier

/** The screen a panel layout shows. */
open class PanelScreen(@JvmField val route: String)

/** Whether the panel is open; kept across recreation by its saver. */
class PanelState(@JvmField var open: Boolean) {
    companion object {
        /** Saves the state as its open flag and restores it from that flag. */
        @JvmField val saver: Pair<(PanelState) -> Any, (Any) -> PanelState> = Pair({ it.open }, { PanelState(it as Boolean) })
    }
}

/** Makes the initial panel state (kind 0: closed). */
class PanelStateFactory(private val kind: Int) : Function0<PanelState> {
    override fun invoke(): PanelState = PanelState(kind != 0)
}

class PanelMeasurePolicy(@JvmField val layout: PanelLayoutLambda)

object PanelScaffold {
    /** The last layout rendered; a renderer stand-in keeps what it was asked to lay out. */
    @JvmField var last: List<Any?>? = null

    @JvmStatic
    fun render(modifier: UiModifier, state: PanelState, policy: PanelMeasurePolicy, sheetOffset: I_2, decay: DecayBehavior, useDefault: Boolean, top: g_2, bottom: e_2, onNavigateToHome: Function1<*, *>, composer: K0.s_2, changed: Int, changed1: Int) {
        last = listOf(modifier, state, policy, sheetOffset, decay, useDefault, top, bottom)
    }
}
