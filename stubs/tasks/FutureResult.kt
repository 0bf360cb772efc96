// Stand-in name for Guava's ListenableFuture (named tasks.FutureResult in the tree).
package tasks

typealias FutureResult = com.google.common.util.concurrent.ListenableFuture<*>
