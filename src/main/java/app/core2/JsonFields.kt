package app.core2

/** The value under [key]; throws when it is missing or not a [T]. */
inline fun <reified T> requireField(key: String, json: Map<String, Any?>): T =
    json[key] as? T ?: throw IllegalArgumentException("Missing or invalid field: $key")

/** The object under [key] parsed by [parse], or null when absent. */
@Suppress("UNCHECKED_CAST")
fun <T> optionalObject(json: Map<String, Any?>, key: String, parse: (Map<String, Any?>) -> T): T? =
    (json[key] as Map<String, Any?>?)?.let(parse)

/** The list of objects under [key], each parsed by [parse]; empty when absent. */
@Suppress("UNCHECKED_CAST")
fun <T> objectList(json: Map<String, Any?>, key: String, parse: (Map<String, Any?>) -> T): List<T> =
    (json[key] as List<Map<String, Any?>>?)?.map(parse) ?: emptyList()
