// Stand-in for an ActivityRecreator posted lambda (named tokens.CallbackRunnable in the tree); kind 5 hands the callbacks the token being recreated.
package tokens

import recreate.RecreationCallbacks

class CallbackRunnable(private val kind: Int, private val callbacks: RecreationCallbacks, private val token: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> callbacks.currentlyRecreatingToken = token
            else -> throw IllegalArgumentException("CallbackRunnable kind $kind")
        }
    }
}
