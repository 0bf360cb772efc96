package app.core2

import android.content.ContentResolver
import android.provider.ContactsContract.RawContacts
import app.account.Account
import app.contact.RawContactInfo
import plugin.channel.getLongOrNull
import plugin.channel.getStringOrNull

/** Raw contacts of aggregate contacts: their ids and the accounts they belong to. */
object ContactRawIds {
    private val PROJECTION = arrayOf(
        RawContacts.CONTACT_ID, RawContacts._ID, RawContacts.SOURCE_ID, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME,
    )

    /** The raw contacts of [contactId] that have an account. */
    fun accountsFor(resolver: ContentResolver, contactId: String): List<RawContactInfo> =
        queryAccounts(resolver, listOf(contactId))[contactId] ?: emptyList()

    /** Raw contacts with an account, by contact id; ids without one are missing from the map. */
    fun queryAccounts(resolver: ContentResolver, contactIds: List<String>): Map<String, List<RawContactInfo>> {
        val byId = LinkedHashMap<String, MutableList<RawContactInfo>>()
        for (chunk in contactIds.chunked(900)) {
            resolver.query(
                RawContacts.CONTENT_URI, PROJECTION,
                "${RawContacts.CONTACT_ID} IN (${chunk.joinToString(",") { "?" }}) AND ${RawContacts.DELETED} = 0",
                chunk.toTypedArray(), null,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contactId = cursor.getStringOrNull(RawContacts.CONTACT_ID) ?: continue
                    val type = cursor.getStringOrNull(RawContacts.ACCOUNT_TYPE)
                    val name = cursor.getStringOrNull(RawContacts.ACCOUNT_NAME)
                    if (type.isNullOrEmpty() || name.isNullOrEmpty()) continue
                    byId.getOrPut(contactId) { ArrayList() }.add(
                        RawContactInfo(
                            cursor.getLongOrNull(RawContacts._ID)?.toString(),
                            cursor.getStringOrNull(RawContacts.SOURCE_ID),
                            Account(type, name),
                        )
                    )
                }
            }
        }
        return byId
    }

    /** The ids of all raw contacts not marked deleted. */
    fun load(resolver: ContentResolver): List<Long> {
        val ids = ArrayList<Long>()
        resolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID), "${RawContacts.DELETED} = ?", arrayOf("0"), null)
            ?.use { cursor -> while (cursor.moveToNext()) cursor.getLongOrNull(RawContacts._ID)?.let { ids.add(it) } }
        return ids
    }

    /** Ids of the raw contacts of [contactId] that belong to [account]. */
    fun rawContactIdsFor(account: Account, resolver: ContentResolver, contactId: String): List<Long> {
        val ids = ArrayList<Long>()
        resolver.query(
            RawContacts.CONTENT_URI, arrayOf(RawContacts._ID),
            "${RawContacts.CONTACT_ID} = ? AND ${RawContacts.ACCOUNT_TYPE} = ? AND ${RawContacts.ACCOUNT_NAME} = ?",
            arrayOf(contactId, account.type, account.name), null,
        )?.use { cursor ->
            while (cursor.moveToNext()) cursor.getLongOrNull(RawContacts._ID)?.let { ids.add(it) }
        }
        return ids
    }
}
