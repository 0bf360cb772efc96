// The restart block of app.core2.PanelLayout: recomposes it with the values it resolved.
package panel

import androidx.compose.foundation.layout.I_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.g_2
import decay.DecayBehavior
import modifiers.UiModifier

class PanelLayoutRestarter(
    private val currentScreen: PanelScreen,
    private val modifier: UiModifier,
    private val state: PanelState,
    private val sheetOffset: I_2,
    private val top: g_2,
    private val bottom: e_2,
    private val decay: DecayBehavior,
    private val useDefault: Boolean,
    private val onNavigateToHome: (PanelScreen) -> Unit,
    private val changed: Int,
) : Function2<K0.m_2, Int, Unit> {
    override fun invoke(composer: K0.m_2, force: Int) {
        app.core2.PanelLayout(currentScreen, modifier, state, sheetOffset, top, bottom, decay, useDefault, onNavigateToHome, composer, changed or 1)
    }
}
