package app.core2

import app.galvetra.JsonElement

/** Reads the stored patch record: its members, or null when it is not an object. */
internal object PatchStateParser {
    fun parse(raw: JsonElement?): Map<String, JsonElement>? = RecordParser.asObject(raw)
}
