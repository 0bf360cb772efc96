/*
 * Holds an array's elements; the secondary constructor copies any List into an ArrayList.
 */
package app.galvetra

/** A JSON array. */
data class JsonArray(val values: ArrayList<JsonElement>) : JsonElement() {
    constructor(values: List<JsonElement>) : this(ArrayList(values))

    override fun toString(): String = "Arr(values=$values)"
}
