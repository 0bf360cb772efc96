// Stand-in for kotlinx.coroutines' main dispatcher loader (obfuscated ff.o): o.a.H = Dispatchers.Main.immediate.
package ff

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class o private constructor() {
    val H: MainCoroutineDispatcher
        get() = Dispatchers.Main.immediate

    companion object {
        @JvmField
        val a = o()
    }
}
