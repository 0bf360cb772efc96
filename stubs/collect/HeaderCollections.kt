// Stand-ins for Guava's CollectPreconditions, CompactHashMap and ImmutableList.Builder as Media3's RTSP headers use them (collect.CollectChecks, CompactMap, ListBuilder, SizedListBuilder in the tree).
package collect

object CollectChecks {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }

    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
        return value
    }
}

class CompactMap private constructor() {
    private val map = LinkedHashMap<Any?, Any?>()

    fun get(key: Any?): Any? = map[key]

    fun put(key: Any?, value: Any?): Any? = map.put(key, value)

    companion object {
        @JvmStatic
        fun create(): CompactMap = CompactMap()
    }
}

open class ListBuilder {
    @JvmField val items = ArrayList<Any?>()

    open fun add(item: Any?): ListBuilder {
        items.add(item)
        return this
    }
}

class SizedListBuilder(expectedSize: Int) : ListBuilder() {
    init {
        items.ensureCapacity(expectedSize)
    }
}
