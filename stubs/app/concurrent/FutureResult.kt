// Stand-in name for Guava's ListenableFuture (named app.concurrent.FutureResult in the tree).
package app.concurrent

typealias FutureResult = com.google.common.util.concurrent.ListenableFuture<*>
