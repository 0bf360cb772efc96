// Stand-in for background_downloader's callback channel holder (named tasks.CallbackBridgeHolder in the tree): the channel, made once, and the lock around it.
package tasks

import bridge.ScriptBridge
import kotlinx.coroutines.sync.Mutex

object CallbackBridgeHolder {
    @JvmField val mutex = Mutex()
    @JvmField @Volatile var bridge: ScriptBridge? = null
}
