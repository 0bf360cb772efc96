/*
 * Function that copies a call input with isMuted set to enabled.
 */
package app.telecom

import app.call3.NativeInput

class BooleanFlagUpdater(val enabled: Boolean) : (NativeInput) -> NativeInput {
    override fun invoke(it: NativeInput) = it.copy(muted = enabled)
}
