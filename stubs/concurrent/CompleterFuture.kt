// Stand-in for the camera host's pending wake-up future (named concurrent.CompleterFuture in the tree): the completer of the wait in progress.
package concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter

class CompleterFuture {
    @JvmField var completer: CallbackToFutureAdapter.Completer<Any>? = null
}
