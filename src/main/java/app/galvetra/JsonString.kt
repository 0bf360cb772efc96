package app.galvetra

/** A JSON string. */
data class JsonString(val value: String) : JsonElement() {
    /**
     * This is debug text: value is shown without quotes or escapes.
     */
    override fun toString(): String = "Str(value=$value)"
}
