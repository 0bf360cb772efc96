package app.call2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.callscreen.CallScreenModel

/** The call screen's button icons (Material CallEnd and Call), built on first use. */
object CallIcons {
    val declineIcon: Lazy<Any> = lazy { j1.f_2("Filled.CallEnd") }
    val answerIcon: Lazy<Any> = lazy { j1.f_2("Filled.Call") }
}

/** Semantics block of an option button: the caption is its content description. */
class LabelSemantics(private val label: String, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        (receiver as SemanticsPropertyReceiver).set("ContentDescription", listOf(label))
    }
}

/** Recomposes [drawOption] with the arguments it was drawn with. */
class OptionRestart(
    private val text: String,
    private val color: Long,
    private val icon: j1.f_2,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<K0.m_2, Int, Unit> {
    override fun invoke(composer: K0.m_2, force: Int) {
        drawOption(text, color, icon, onClick, composer, changed or 1)
    }
}

/** Recomposes [drawCallScreen] with the arguments it was drawn with. */
internal class CallScreenRestart(
    private val model: CallScreenModel,
    private val avatar: d1.f_2?,
    private val onAnswer: () -> Unit,
    private val onDecline: () -> Unit,
    private val changed: Int,
) : Function2<K0.m_2, Int, Unit> {
    override fun invoke(composer: K0.m_2, force: Int) {
        drawCallScreen(model, avatar, onAnswer, onDecline, composer, changed or 1)
    }
}
