// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver under its other tree name (app.futures.Resolver).
package app.futures

interface Resolver {
    /** Hands the completer to the work that will complete it; the result labels the future. */
    fun onFutureResult(completer: Completer): Any
}
