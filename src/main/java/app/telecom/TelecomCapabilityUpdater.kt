/*
 * Function that replaces a call input's systemAnswer with a Telecom-surface answer config and
 * copies every other field unchanged.
 */
package app.telecom

import app.call2.AppSingletonProvider
import app.call3.CallSurface
import app.call3.NativeInput
import app.call3.SystemAnswerInput
import app.config.ConfigHolder

class TelecomCapabilityUpdater(val mapping: ConfigHolder, val enabled: Boolean) :
    (NativeInput) -> NativeInput {
    override fun invoke(it: NativeInput): NativeInput {
        // Both checks are read from the holder's providers on every invoke, so each copy reflects
        // their current values; reportStateTransitions is always true.
        val automotiveSilenceRinging =
            (mapping.locked as AppSingletonProvider).invoke() as Boolean
        val downgradeFullScreen =
            (mapping.beforeAttach as AppSingletonProvider).invoke() as Boolean
        return it.copy(
            systemAnswer = SystemAnswerInput(
                answerSource = CallSurface.TELECOM,
                isVideo = enabled,
                lockKnown = true,
                locked = automotiveSilenceRinging,
                beforeAttach = downgradeFullScreen,
            ),
        )
    }
}
