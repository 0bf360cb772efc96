// Stand-in for a library success listener (named callbacks.SuccessCallback in the tree): handed the completion it waited for.
package callbacks

fun interface SuccessCallback {
    fun onSuccess(result: CompletionCallback)
}

/** The completion a SuccessCallback receives (named callbacks.CompletionCallback in the tree). */
interface CompletionCallback
