// Stand-in name for CameraX's FutureCallback (named futures.Callback in the tree; alias of futures.FutureUtils.Callback).
package futures

typealias Callback = FutureUtils.Callback
