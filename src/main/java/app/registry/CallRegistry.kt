package app.registry

import app.call2.CallNativeHelper
import app.setup.CallEntry

/** The calls being started, by call id; read and changed under [lock]. */
class CallRegistry(val helper: CallNativeHelper) {
    val lock = Any()
    val calls = HashMap<String, CallEntry>()
}
