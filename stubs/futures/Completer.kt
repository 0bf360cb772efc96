// Stand-in name for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (named futures.Completer in the tree).
package futures

typealias Completer<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>
