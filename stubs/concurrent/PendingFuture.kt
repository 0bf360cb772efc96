// Stand-in for Guava's ListenableFuture as CameraX passes it (named concurrent.PendingFuture in the tree).
package concurrent

typealias PendingFuture = com.google.common.util.concurrent.ListenableFuture<Any>
