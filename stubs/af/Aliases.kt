// Stand-ins for kotlinx.coroutines types (obfuscated af.A_2 = CoroutineScope, i0 = Job, l_2 = CancellableContinuation, w_2 = CoroutineDispatcher, a0_2 = ExecutorCoroutineDispatcher).
package af

typealias A_2 = kotlinx.coroutines.CoroutineScope

typealias i0 = kotlinx.coroutines.Job

typealias l_2<T> = kotlinx.coroutines.CancellableContinuation<T>

typealias w_2 = kotlinx.coroutines.CoroutineDispatcher

typealias a0_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
