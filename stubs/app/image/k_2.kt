// Stand-in for Coil's image loader exception handler (obfuscated k_2, sitting in app.image): logs an
// exception thrown in the loader's scope.
package app.image

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class k_2(@JvmField val a: Any) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        android.util.Log.e("RealImageLoader", "Uncaught exception in the image loader", exception)
    }
}
