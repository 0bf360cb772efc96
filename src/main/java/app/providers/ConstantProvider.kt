package app.providers

import app.call2.CallNativeHelper
import app.call3.NativeInput

/** A one-argument function whose [kind] picks the action. */
class ConstantProvider(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // A delayed or repeated input written late goes to Dart like any stored one.
        17 -> CallNativeHelper.dispatchInputs(p1 as NativeInput)
        else -> throw IllegalArgumentException("no action of kind $kind")
    }
}
