// Stand-in for Coil's interceptor-chain block of executeMain (obfuscated j_2, sitting in app.image): runs the request through the loader's interceptors in order.
package app.image

import kotlinx.coroutines.CoroutineScope

class j_2(
    private val request: t6.i_2,
    private val loader: RealImageLoader,
    private val size: Any,
    private val eventListener: b_2,
    private val placeholder: Any?,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        for (interceptor in loader.interceptors) {
            @Suppress("UNCHECKED_CAST")
            val result = (interceptor as? suspend (t6.i_2, Any) -> t6.j_2?)?.invoke(request, size)
            if (result != null) return result
        }
        return t6.e_2(request, IllegalStateException("No interceptor answered the request."))
    }
}
