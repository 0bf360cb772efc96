package app.galvetra

/** A whole JSON number. */
data class JsonNumber(val value: Long) : JsonElement()

typealias JsonLong = JsonNumber

/** A JSON number with a fraction or an exponent. */
data class JsonReal(val value: Double) : JsonElement()

/** A JSON true or false. */
data class BooleanValue(val value: Boolean) : JsonElement()

typealias JsonBoolean = BooleanValue

/** The JSON null. */
object JsonNull : JsonElement()
