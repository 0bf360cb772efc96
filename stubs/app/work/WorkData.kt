// Stand-in for AndroidX work's Data (named app.work.WorkData in the tree): the key-value input and output of a work request.
package app.work

class WorkData(values: Map<String, Any?>) {
    val values: Map<String, Any?> = LinkedHashMap(values)

    override fun equals(other: Any?): Boolean = other is WorkData && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = values.entries.joinToString(", ", "Data {", "}") { "${it.key} : ${it.value}" }

    companion object {
        @JvmField val EMPTY = WorkData(emptyMap())
    }
}
