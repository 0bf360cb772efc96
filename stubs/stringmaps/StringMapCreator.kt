// Stand-in for Gson's string-keyed map constructor lambda (named stringmaps.StringMapCreator in the tree): a LinkedTreeMap.
package stringmaps

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

class StringMapCreator(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = LinkedTreeMap<String, Any?>()
}
