/*
 * Generic one-argument function whose input, result and payload types all depend on mode, so
 * callers must pair them correctly or the casts throw ClassCastException.
 */
package app.telecom

import app.call2.AppSingletonProvider
import app.call3.NativeInput
import app.config.ConfigHolder

// Mode 0 updates a call input from the config holder; any other mode inserts the payload collection at the index.
@Suppress("UNCHECKED_CAST")
class IndexedUpdater(val value: Int, val mode: Int, val payload: Any) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Mode 0 returns a new NativeInput with messageId widened from value. Other modes return
        // addAll's Boolean, and a value outside 0..size throws IndexOutOfBoundsException.
        return when (mode) {
            0 -> {
                val mapping = payload as ConfigHolder
                (p1 as NativeInput).copy(
                    telecomCause = value.toLong(),
                    endBeforeAttach =
                        (mapping.beforeAttach as AppSingletonProvider).invoke() as Boolean,
                )
            }

            else -> (p1 as MutableList<Any?>).addAll(value, payload as Collection<Any?>)
        }
    }
}
