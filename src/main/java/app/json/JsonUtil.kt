package app.json

import app.galvetra.JsonElement
import app.galvetra.JsonNull
import app.galvetra.JsonNumber
import app.galvetra.JsonObject
import app.galvetra.JsonParser
import app.galvetra.JsonString

/** Builders of the JSON tree and the whole-text reader of stored records. */
object JsonUtil {
    /**
     * The single JSON value [text] holds, or null when it is absent, malformed or followed by
     * anything but whitespace.
     */
    fun decode(text: String?): JsonElement? {
        if (text == null) return null
        return try {
            val parser = JsonParser(text, 0)
            val value = parser.parseValue()
            parser.skipWhitespace()
            if (parser.position < text.length) null else value
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        } catch (e: StackOverflowError) {
            null
        }
    }

    fun objectOf(vararg fields: Pair<String, JsonElement>): JsonObject = JsonObject(linkedMapOf(*fields))

    fun jsonObjectOf(vararg fields: Pair<String, JsonElement>): JsonObject = objectOf(*fields)

    fun nullableString(value: String?): JsonElement = value?.let { JsonString(it) } ?: JsonNull

    fun nullableLong(value: Long?): JsonElement = value?.let { JsonNumber(it) } ?: JsonNull

    fun jsonString(value: String?): JsonElement = nullableString(value)

    fun jsonNumber(value: Long?): JsonElement = nullableLong(value)
}

fun jsonObject(vararg fields: Pair<String, JsonElement>): JsonObject = JsonUtil.objectOf(*fields)

fun String?.jsonString(): JsonElement = JsonUtil.nullableString(this)

fun Long?.jsonLong(): JsonElement = JsonUtil.nullableLong(this)
