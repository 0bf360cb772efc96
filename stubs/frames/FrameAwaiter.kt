// Stand-in for kotlinx.coroutines.CancellableContinuation as the awaiter of a frame (project copy frames.FrameAwaiter).
package frames

typealias FrameAwaiter<T> = kotlinx.coroutines.CancellableContinuation<T>
