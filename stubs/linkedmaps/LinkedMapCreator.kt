// Stand-in for Gson's LinkedHashMap constructor lambda (named linkedmaps.LinkedMapCreator in the tree).
package linkedmaps

import com.google.gson.internal.ObjectConstructor

class LinkedMapCreator(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = LinkedHashMap<Any?, Any?>()
}
