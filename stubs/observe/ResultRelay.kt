// Stand-in for a plugin's result relay: the callback that gets the result list or the failure.
package observe

class ResultRelay(@JvmField val callback: Callback) {
    interface Callback {
        fun onResult(results: List<Any>)

        fun onError(error: Throwable)
    }
}
