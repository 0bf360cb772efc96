// Stand-in for Gson's Set constructor lambda (named sets.SetCreator in the tree).
package sets

import com.google.gson.internal.ObjectConstructor

class SetCreator : ObjectConstructor<Any?> {
    override fun construct(): Any? = LinkedHashSet<Any?>()
}
