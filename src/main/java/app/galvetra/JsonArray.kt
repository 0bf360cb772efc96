package app.galvetra

/** A JSON array. */
data class JsonArray(val values: List<JsonElement>) : JsonElement() {
    /**
     * This is debug text, not JSON; use toJsonString to serialize.
     */
    override fun toString(): String = "Arr(values=$values)"
}
