/*
 * Pairs a set of property names with raw contact accounts, with equality and hashing over both.
 */
package app.contact

import app.core2.objectList

class ContactMetadata(val properties: Set<String>, val accounts: List<RawContactInfo>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactMetadata) return false
        if (properties != other.properties) return false
        if (accounts != other.accounts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = properties.hashCode()
        result = 31 * result + accounts.hashCode()
        return result
    }

    override fun toString(): String = "ContactMetadata(properties=$properties, accounts=$accounts)"

    companion object {
        /**
         * A missing properties entry becomes an empty set, and toSet drops repeats, so ["a","a"]
         * becomes {"a"}. Accounts are mapped through Contact.rawInfo.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromJson(json: Map<String, Any?>) =
            ContactMetadata((json["properties"] as List<String>?)?.toSet() ?: emptySet(), objectList(json, "accounts", Contact.Companion::rawInfo))
    }
}
