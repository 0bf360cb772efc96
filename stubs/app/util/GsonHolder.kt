// Stand-in for the analytics SDK's OpenTelemetry JSON attribute encoder (named app.util.GsonHolder in the tree).
package app.util

object GsonHolder {
    /** Each non-null entry becomes {key, value}, the value tagged by its JSON kind. */
    fun toAttributes(attributes: Map<String, Any?>): List<Map<String, Any?>> =
        attributes.mapNotNull { (key, value) -> value?.let { mapOf("key" to key, "value" to anyValue(it)) } }

    private fun anyValue(value: Any): Map<String, Any?> = when (value) {
        is String -> mapOf("stringValue" to value)
        is Boolean -> mapOf("boolValue" to value)
        is Int, is Long, is Short, is Byte -> mapOf("intValue" to (value as Number).toLong())
        is Number -> mapOf("doubleValue" to value.toDouble())
        is Map<*, *> -> mapOf("kvlistValue" to mapOf("values" to
            toAttributes(value.entries.associate { it.key.toString() to it.value })))
        is Iterable<*> -> mapOf("arrayValue" to mapOf("values" to value.filterNotNull().map { anyValue(it) }))
        else -> mapOf("stringValue" to value.toString())
    }
}
