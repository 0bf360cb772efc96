package app.registry

import app.call2.CallNativeHelper
import app.setup.CallEntry

/** The calls being started, by call id; read and changed under [lock]. */
class CallRegistry(val helper: CallNativeHelper) {
    val lock = Any()
    val calls = HashMap<String, CallEntry>()

    /** The calls, as the setup steps name them. */
    val entries: HashMap<String, CallEntry> get() = calls

    /** Calls whose telecom add failed before they had an entry. */
    val failedCallIds = HashSet<String>()
}
