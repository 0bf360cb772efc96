// Stand-in name for Guava's ListenableFuture as concurrent-futures-ktx returns it (named concurrent.CameraManagerState in the tree).
package concurrent

typealias CameraManagerState = com.google.common.util.concurrent.ListenableFuture<Any>
