package app.galvetra

import json.JsonWriter

/** A parsed JSON value. */
sealed class JsonElement {
    /** The string value. */
    fun asString(): String? = (this as? JsonString)?.value

    /** The integer value when this element is a whole-valued number. */
    fun asLong(): Long? =
        when (this) {
            is JsonNumber -> value
            is JsonReal -> value.takeIf { it % 1.0 == 0.0 && it >= Long.MIN_VALUE.toDouble() && it < -Long.MIN_VALUE.toDouble() }?.toLong()
            else -> null
        }

    /** Whether this element is the number `target`. */
    fun matchesLong(target: Long): Boolean =
        when (this) {
            is JsonNumber -> value == target
            is JsonReal -> value == target.toDouble()
            else -> false
        }

    /** The boolean value. */
    fun asBoolean(): Boolean? = (this as? BooleanValue)?.value

    /** The value as a non-negative whole number <= bound. */
    fun asBoundedLong(max: Long?): Long? = (this as? JsonNumber)?.value?.takeIf { it >= 0 && (max == null || it <= max) }

    /** The array elements. */
    fun asArray(): List<JsonElement>? = (this as? JsonArray)?.values

    /** The object members. */
    fun asObject(): Map<String, JsonElement>? = (this as? JsonObject)?.fields

    fun asStringOrNull(): String? = asString()

    fun asLongOrNull(): Long? = asLong()

    fun isLong(target: Long): Boolean = matchesLong(target)

    fun asBooleanOrNull(): Boolean? = asBoolean()

    fun asLongOr(max: Long?): Long? = asBoundedLong(max)

    fun asArrayOrNull(): List<JsonElement>? = asArray()

    fun asObjectOrNull(): Map<String, JsonElement>? = asObject()

    fun encodeToString(): String = toJsonString()

    fun toJson(): String = toJsonString()

    fun encode(): String = toJsonString()

    /**
     * Compact JSON text. No spaces appear anywhere, non-finite reals are
     * written as `null`, and object keys are written in sorted order.
     */
    fun toJsonString(): String {
        // Keys are sorted and reals use Double formatting, so 2.0 is written "2.0" and 1e10
        // "1.0E10", and both read back as JsonReal.
        val sb = StringBuilder()
        writeTo(sb)
        return sb.toString()
    }

    fun writeTo(sb: StringBuilder) {
        when (this) {
            JsonNull -> sb.append("null")
            is BooleanValue -> sb.append(if (value) "true" else "false")
            is JsonNumber -> sb.append(value)
            is JsonReal -> sb.append(if (value.isFinite()) value.toString() else "null")
            is JsonString -> JsonWriter.writeString(sb, value)
            is JsonArray -> {
                sb.append('[')
                for ((i, v) in values.withIndex()) {
                    // The comma goes before every element but the first, so an empty array is
                    // written "[]".
                    if (i > 0) sb.append(',')
                    v.writeTo(sb)
                }
                sb.append(']')
            }
            is JsonObject -> {
                sb.append('{')
                // Keys are sorted by UTF-16 code unit, so objects with equal members give the same
                // text whatever their insertion order.
                for ((i, k) in fields.keys.sorted().withIndex()) {
                    if (i > 0) sb.append(',')
                    JsonWriter.writeString(sb, k)
                    sb.append(':')
                    // getValue cannot fail here because k is taken from fields.keys.
                    fields.getValue(k).writeTo(sb)
                }
                sb.append('}')
            }
        }
    }
}
