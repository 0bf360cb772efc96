// Stand-in for CameraX's resolver that wakes a pending wait (named futures.ForwardingResolver in the tree): completes the waiting completer and installs the new one.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import concurrent.CompleterFuture

class ForwardingResolver(private val pending: CompleterFuture, private val kind: Int) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        pending.completer?.set(true)
        pending.completer = completer
        return "camera availability wait"
    }
}
