package app.core2

/** The JSON writer under the name the profile writer calls it by. */
object BackEventJson {
    fun write(builder: StringBuilder, value: Any?) = appendJsonValue(builder, value)
}
