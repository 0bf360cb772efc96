/*
 * Exposes a given coroutine context as a closeable A_2 scope whose close passes that context and
 * null to E_2.h.
 */
package coroutine

import af.A_2
import af.E_2
import kotlin.coroutines.CoroutineContext

internal class CloseableCoroutineScope(
    override val coroutineContext: CoroutineContext,
) : AutoCloseable, A_2 {
    override fun close() {
        E_2.h(coroutineContext, null)
    }
}
