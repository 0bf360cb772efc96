package app.contact

import app.fault.CallFault

/** Tests an armed fault; [kind] picks the test. */
class FaultMatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The fault that keeps the call engine from starting.
        29 -> (p1 as CallFault).name == "engine.block"
        else -> throw IllegalArgumentException("no fault test of kind $kind")
    }
}
