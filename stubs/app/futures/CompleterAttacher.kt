// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver (named app.futures.CompleterAttacher in the tree).
package app.futures

interface CompleterAttacher {
    /** Hands the completer to the work that will complete it; the result labels the future. */
    fun attachCompleter(completer: Completer): Any?
}
