// Stand-in for Gson's merged constructor lambda (named factories.MultiFactory in the tree): kind 17 a ConcurrentHashMap, otherwise an ArrayList.
package factories

import com.google.gson.internal.ObjectConstructor
import java.util.concurrent.ConcurrentHashMap

class MultiFactory(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = when (kind) {
        17 -> ConcurrentHashMap<Any?, Any?>()
        else -> ArrayList<Any?>()
    }
}
