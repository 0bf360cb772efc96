// Stand-in name for CameraX's FutureCallback (named futures.ResultCallback in the tree; alias of futures.FutureUtils.Callback).
package futures

typealias ResultCallback = FutureUtils.Callback
