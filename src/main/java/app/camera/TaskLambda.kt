/*
 * Runs one of three actions chosen by kind, with up to five operands stored as fields. Kind 0
 * forwards them to CameraSession.resolve and returns its value. Kind 1 updates a retained-value
 * holder and re-registers it when its identity changed. Any other kind runs a load synchronously
 * and posts the outcome as a DispatchTask to the recovery handler's dispatch.
 */
package app.camera

import app.json.JsonPayload
import app.loader.RequestLoader
import app.mtls.ControlSession
import app.mtls.LoadFailure
import app.mtls.LoadResult
import app.mtls.RecoveryToken
import recovery.RecoveryHandler
import app.recovery.callback.ResultCallback
import app.http.RecoveryClient as MessageReply
import app.state.RetainedValueHolder
import app.state.StateSaver
import app.state.StateStore
import app.credential.flow.DispatchTask
import app.vpn.bridge.EmptyValue

/**
 * Operands are positional and untyped; which field holds what depends on kind, and casts fail if
 * they do not match.
 */
class TaskLambda(
    val target: Any?,
    val arg: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val kind: Int,
) : Function0<Any?> {
    @Override
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val type = this.arg as EndpointKind
                val l2 = this.arg2 as List<*>
                val map1 = this.arg3 as HashMap<*, *>
                val list2 = this.arg4 as ArrayList<*>
                val ext = this.arg5 as ArrayList<*>
                return (target as CameraSession).resolve(type, l2, map1, list2, ext)
            }
            1 -> {
                val createEngine = target as RetainedValueHolder
                val base = this.arg as StateSaver
                val content = this.arg2 as StateStore
                val requestCode = this.arg3 as String
                val commonCause = this.arg5 as Array<Any?>
                // The store is compared by identity while the key is compared with equals, so an
                // equal but distinct store still counts as a change.
                val storeChanged = if (createEngine.store !== content) {
                    createEngine.store = content
                    true
                } else {
                    false
                }
                val changed = if (createEngine.key != requestCode) {
                    createEngine.key = requestCode
                    true
                } else {
                    storeChanged
                }
                // The saver, value and inputs are overwritten on every call whether or not
                // anything changed.
                createEngine.saver = base
                createEngine.value = this.arg4
                createEngine.inputs = commonCause
                val instance = createEngine.entry
                // Re-register only when the store or the key changed
                if (instance != null && changed) {
                    // The old entry is removed and cleared before register runs. A holder with no
                    // entry is not registered here at all.
                    instance.remove()
                    createEngine.entry = null
                    createEngine.register()
                }
                return Unit
            }
            else -> {
                val port = target as MessageReply
                val loader = this.arg as ControlSession
                val incoming = this.arg2 as JsonPayload
                val reading = this.arg3 as RecoveryToken
                val identity = this.arg4 as RecoveryHandler
                val addHandler = this.arg5 as ResultCallback
                // Only RuntimeException becomes a LoadFailure; other throwables escape before
                // anything is posted.
                val currentTabId: LoadResult = try {
                    RequestLoader(port).load(loader, incoming, EmptyValue(reading.value))
                } catch (err: RuntimeException) {
                    LoadFailure()
                }
                // The result is delivered by posting through the handler's dispatch, so the
                // callback runs there and not on the thread that did the load.
                identity.dispatch.post(DispatchTask(identity, addHandler, currentTabId, 13))
                return Unit
            }
        }
    }
}
