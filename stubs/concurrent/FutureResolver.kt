// Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Resolver (named concurrent.FutureResolver in the tree).
package concurrent

typealias FutureResolver = androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any>
