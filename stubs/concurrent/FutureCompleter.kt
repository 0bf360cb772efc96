// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (named concurrent.FutureCompleter in the tree).
package concurrent

typealias FutureCompleter = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any>
