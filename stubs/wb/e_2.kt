// Stand-in for Gson's JSON writing (obfuscated wb.e_2): h writes a value as JSON to b, j finishes the document.
package wb

import java.io.Writer

class e_2(@JvmField val b: Writer, private val serializeNulls: Boolean, private val htmlSafe: Boolean, private val pretty: Boolean, private val lenient: Boolean) {
    fun h(value: Any?) {
        b.write(toJson(value))
    }

    fun j() {
        b.flush()
    }

    private fun toJson(value: Any?): String = when (value) {
        null -> "null"
        is Boolean, is Number -> value.toString()
        is Map<*, *> -> value.entries.filter { serializeNulls || it.value != null }
            .joinToString(",", "{", "}") { quote(it.key.toString()) + ":" + toJson(it.value) }
        is Iterable<*> -> value.joinToString(",", "[", "]") { toJson(it) }
        is Array<*> -> value.joinToString(",", "[", "]") { toJson(it) }
        else -> quote(value.toString())
    }

    private fun quote(text: String): String {
        val out = StringBuilder("\"")
        for (ch in text) {
            when {
                ch == '"' -> out.append("\\\"")
                ch == '\\' -> out.append("\\\\")
                ch == '\n' -> out.append("\\n")
                ch == '\r' -> out.append("\\r")
                ch == '\t' -> out.append("\\t")
                ch < ' ' || (htmlSafe && ch in "<>&='") -> out.append(String.format("\\u%04x", ch.code))
                else -> out.append(ch)
            }
        }
        return out.append('"').toString()
    }
}
