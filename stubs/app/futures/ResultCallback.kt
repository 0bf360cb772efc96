// Stand-in for Guava's FutureCallback (named app.futures.ResultCallback): told how a future settled.
package app.futures

interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(e: Throwable)
}
