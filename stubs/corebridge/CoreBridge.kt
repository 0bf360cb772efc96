// Stand-in for firebase_core's FlutterFirebaseCorePlugin (named corebridge.CoreBridge in the tree): its context and per-app automatic settings.
package corebridge

import android.content.Context

class CoreBridge(@JvmField val context: Context) {
    companion object {
        @JvmField val automaticUsers: MutableMap<String?, Any> = java.util.Collections.synchronizedMap(HashMap<String?, Any>())
    }
}
