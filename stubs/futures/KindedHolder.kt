// Stand-in for a library's merged holder (named futures.KindedHolder in the tree): kind 3 is Gson's default-constructor ObjectConstructor; other kinds only hold target.
package futures

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class KindedHolder(@JvmField val target: Any?, @JvmField val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        val constructor = target as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke constructor '${constructor.name}' with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke constructor '${constructor.name}' with no args", e.cause)
        } catch (e: IllegalAccessException) {
            throw JsonIOException("Unexpected IllegalAccessException occurred", e)
        }
    }
}
