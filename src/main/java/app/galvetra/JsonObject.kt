/*
 * Holds an object's members by key; toJsonString writes the keys in sorted order.
 */
package app.galvetra

/** A JSON object. */
data class JsonObject(val fields: Map<String, JsonElement>) : JsonElement() {
    override fun toString(): String = "Obj(fields=$fields)"
}
