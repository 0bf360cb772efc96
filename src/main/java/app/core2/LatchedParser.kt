package app.core2

import app.galvetra.GalveTraLatched
import app.galvetra.JsonElement

/** The latched record's parser: the fields are read by SqlOperation.parseFlagState; a missing record is null. */
internal object LatchedParser {
    fun parse(raw: JsonElement?): GalveTraLatched? = raw?.let { SqlOperation.parseFlagState(it) }
}
