package app.call2

import app.fault.CallFault

/** A one-argument function over a call value ([value]: an input kind or a call id); [kind] picks the test. */
class CallCleanupTask(val value: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // An input fault armed for this input kind.
        4 -> (p1 as CallFault).let { it.name.startsWith("input.") && it.inputKind == value }
        else -> throw IllegalArgumentException("no call test of kind $kind")
    }
}
