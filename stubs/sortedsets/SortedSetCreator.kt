// Stand-in for Gson's SortedSet constructor lambda (named sortedsets.SortedSetCreator in the tree).
package sortedsets

import com.google.gson.internal.ObjectConstructor
import java.util.TreeSet

class SortedSetCreator : ObjectConstructor<Any?> {
    override fun construct(): Any? = TreeSet<Any?>()
}
