// Stand-ins for the Compose Material panel scaffold CaptureKt lays out (panel.* in the tree): the screen, the saveable state and its factory, the measure policy.
package panel

import layouts.PanelLayoutLambda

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
