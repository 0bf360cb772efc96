// Stand-in for Gson's sorted-map constructor lambdas (named navmaps.NavigableMapCreator in the tree): kind 17 a TreeMap, otherwise a ConcurrentSkipListMap.
package navmaps

import com.google.gson.internal.ObjectConstructor
import java.util.TreeMap
import java.util.concurrent.ConcurrentSkipListMap

class NavigableMapCreator(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = when (kind) {
        17 -> TreeMap<Any?, Any?>()
        else -> ConcurrentSkipListMap<Any?, Any?>()
    }
}
