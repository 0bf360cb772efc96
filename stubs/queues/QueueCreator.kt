// Stand-in for Gson's Queue constructor lambda (named queues.QueueCreator in the tree).
package queues

import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque

class QueueCreator(private val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = ArrayDeque<Any?>()
}
