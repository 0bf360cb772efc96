// Stand-in for Guava's ListenableFuture (named futures.PendingFuture in the tree).
package futures

typealias PendingFuture<T> = com.google.common.util.concurrent.ListenableFuture<T>
