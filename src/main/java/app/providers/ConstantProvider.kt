package app.providers

import app.call2.CallNativeHelper
import app.call3.NativeInput

/** What the journal does with an input it wrote late; [kind] picks the action. */
class ConstantProvider(val kind: Int) : (NativeInput) -> Unit {
    override fun invoke(p1: NativeInput) {
        when (kind) {
            // A delayed or repeated input written late goes to Dart like any stored one.
            17 -> CallNativeHelper.dispatchInputs(p1)
            else -> throw IllegalArgumentException("no action of kind $kind")
        }
    }
}
