/*
 * Group record whose toMap builds an insertion-ordered map that always has name first and adds id,
 * account and contactCount only when non-null.
 */
package app.contacts.groups

import app.contacts.accounts.Account
import java.util.LinkedHashMap

data class Group(
    val id: String?,
    val name: String,
    val account: Account?,
    val contactCount: Int?
) {
    fun toMap(): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>(mapOf("name" to name))
        id?.let { map["id"] = it }
        // The account is nested as its own map.
        account?.let { map["account"] = it.toMap() }
        contactCount?.let { map["contactCount"] = it }
        return map
    }
}
