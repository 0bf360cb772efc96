package app.core2

/** Puts contact fields into a JSON map. */
object ContactMapHelper {
    fun putString(map: MutableMap<String, Any?>, key: String, value: String?) {
        map[key] = value
    }

    /** Each item goes through [convert]. */
    fun putList(map: MutableMap<String, Any?>, key: String, items: List<*>, convert: (Any?) -> Any?) {
        map[key] = items.map(convert)
    }
}
