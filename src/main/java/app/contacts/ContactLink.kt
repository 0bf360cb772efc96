package app.contacts

/** Where a property's Data row is (raw contact and row _id), and whether it is the (super) primary one. */
data class ContactLink(
    val rawContactId: String? = null,
    val dataId: String? = null,
    val isPrimary: Boolean? = null,
    val isSuperPrimary: Boolean? = null,
) {
    fun toJson(): Map<String, Any?> = mapOf(
        "rawContactId" to rawContactId, "dataId" to dataId, "isPrimary" to isPrimary, "isSuperPrimary" to isSuperPrimary,
    )

    companion object {
        fun fromJson(json: Map<String, Any?>?): ContactLink? = json?.let {
            ContactLink(it["rawContactId"] as String?, it["dataId"] as String?, it["isPrimary"] as Boolean?, it["isSuperPrimary"] as Boolean?)
        }
    }
}
