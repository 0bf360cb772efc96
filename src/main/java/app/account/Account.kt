package app.account

/** A contacts account (type and name), as raw contacts and groups carry it. */
data class Account(val type: String, val name: String) {
    fun toMap(): Map<String, Any?> = mapOf("type" to type, "name" to name)

    companion object {
        fun fromJson(json: Map<String, Any?>): Account = Account(json["type"] as String, json["name"] as String)
    }
}
