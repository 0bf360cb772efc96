// Stand-in for CameraX's Futures.transform adapter (named app.futures.CandidateHolder in the tree): a plain function used as an async one.
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.async.AsyncFunction
import app.concurrent.FutureResult

class CandidateHolder(private val function: (Any?) -> Any?, private val kind: Int) : AsyncFunction {
    /** A future already done with [function]'s value for [input]. */
    override fun apply(input: Any?): FutureResult {
        val value = function(input)
        return CallbackToFutureAdapter.getFuture<Any> { completer ->
            completer.set(value)
            "transform"
        }
    }
}
