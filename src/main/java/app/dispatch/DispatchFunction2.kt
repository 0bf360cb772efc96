/*
 * Runs a shared two-argument function reference whose body is chosen by kind. Kinds 0 to 2 all
 * build an AppCallbacks from two strings. Any other kind checks a descriptor element by index.
 */
package app.dispatch

import app.callbacks.AppCallbacks

/**
 * Shared two-argument function reference; [kind] selects the referenced function.
 */
class DispatchFunction2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : Qe.o(arity, flags, owner, receiver, name, signature), (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> AppCallbacks.create(first as String, second as String)
        1 -> AppCallbacks.create(first as String, second as String)
        2 -> AppCallbacks.create(first as String, second as String)
        else -> {
            val descriptor = first as nf.e_2
            val index = (second as Number).toInt()
            // The inherited e is cast to rf.i_2 and receives the computed flag in b. The same
            // Boolean is returned, true only when j(index) is false and c() on i(index) is true.
            val marker = e as rf.i_2
            // Marks elements that are required and nullable.
            val result = !descriptor.j(index) && descriptor.i(index).c()
            marker.b = result
            result
        }
    }
}
