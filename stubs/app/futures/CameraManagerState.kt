// Stand-in for the ListenableFuture a worker answers with (named app.futures.CameraManagerState in the tree).
package app.futures

import com.google.common.util.concurrent.ListenableFuture

interface CameraManagerState : ListenableFuture<Any>
