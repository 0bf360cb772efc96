// Stand-in for Gson's EnumSet constructor lambda (named enumsets.EnumSetCreator in the tree): an empty EnumSet of the type's element enum.
package enumsets

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class EnumSetCreator(private val type: Type, private val kind: Int) : ObjectConstructor<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        if (type !is ParameterizedType) throw JsonIOException("Invalid EnumSet type: $type")
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) throw JsonIOException("Invalid EnumSet type: $type")
        return EnumSet.noneOf(elementType as Class<MyEnum>)
    }

    private enum class MyEnum
}
