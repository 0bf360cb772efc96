package app.core2

import app.galvetra.JsonElement
import app.galvetra.JsonNull

/** Shared steps of the latch record parsers. */
internal object RecordParser {
    /** The members of an object record, or null when the record is absent or not an object. */
    @JvmStatic
    fun asObject(raw: JsonElement?): Map<String, JsonElement>? = raw?.asObject()

    /** True for an absent field and for a JSON null. */
    @JvmStatic
    fun isNull(element: JsonElement?): Boolean = element == null || element == JsonNull
}
