package app.json

/** A JSON object body as built in code: field names to values (maps, lists, strings, numbers, booleans). */
typealias JsonPayload = Map<String, Any?>
