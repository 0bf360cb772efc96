// Stand-in for kotlinx.coroutines.CancellableContinuation (project copy coroutines.SuspendedContinuation).
package coroutines

typealias SuspendedContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
