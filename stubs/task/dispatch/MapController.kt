// Stand-in for Maps' DeferredLifecycleHelper (named task.dispatch.MapController in the tree): the delegate once created, the actions
// queued until then and the saved state.
package task.dispatch

import actions.DeferredAction
import android.os.Bundle
import delegates.MapDelegate
import java.util.LinkedList

open class MapController {
    @JvmField var delegate: MapDelegate? = null
    @JvmField val pendingActions: LinkedList<DeferredAction> = LinkedList()
    @JvmField var pendingState: Bundle? = null

}
