// Stand-ins for kotlinx.coroutines.channels (obfuscated cf.w_2 = SendChannel with k = trySend, cf.e_2 = Channel).
package cf

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

interface w_2 : SendChannel<Any?> {
    fun k(element: Any?): Any? = trySend(element)
}

interface e_2 : Channel<Any?>, w_2
