/*
 * Reads contact groups from the platform contacts provider. getGroup looks up one group row by ID
 * and, when asked, calls countGroupMembers. That method counts the distinct contacts in the group
 * from its group-membership data rows.
 */
package app.support

import accounts.Account
import android.content.ContentResolver
import android.provider.ContactsContract
import app.contacts.groups.Group
import plugin.channel.getStringOrEmpty
import plugin.channel.getStringOrNull

object ContactGroups {
    @JvmStatic
    fun countGroupMembers(contentResolver: ContentResolver, groupId: String): Int {
        // Despite its name, this is a list that can hold repeats; duplicates are removed only at
        // the end.
        val uniqueUsers = mutableListOf<String>()
        // The query matches data rows whose MIME type is group membership and whose group row ID
        // equals groupId, reading only the contact ID. A null cursor leaves the list empty, so the
        // count is 0.
        contentResolver
            .query(
                ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID),
                "${ContactsContract.Data.MIMETYPE} = ? AND ${ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID} = ?",
                arrayOf(
                    ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                    groupId
                ),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val stringOrEmpty = cursor.getStringOrEmpty(ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID)
                    uniqueUsers.add(stringOrEmpty)
                }
            }

        // Empty IDs are dropped and toSet collapses repeats, so rows with contact IDs "5", "5",
        // "7" and "" count as 2.
        val filtered = uniqueUsers.filter { it.isNotEmpty() }.toSet()
        return filtered.size
    }

    @JvmStatic
    fun getGroup(contentResolver: ContentResolver, groupId: String, includeCount: Boolean): Group? {
        contentResolver
            .query(
                ContactsContract.Groups.CONTENT_URI,
                arrayOf(
                    ContactsContract.Groups._ID,
                    ContactsContract.Groups.TITLE,
                    ContactsContract.Groups.ACCOUNT_TYPE,
                    ContactsContract.Groups.ACCOUNT_NAME
                ),
                "${ContactsContract.Groups._ID} = ?",
                arrayOf(groupId),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getStringOrEmpty(ContactsContract.Groups._ID)
                    val name = cursor.getStringOrEmpty(ContactsContract.Groups.TITLE)
                    val accountType = cursor.getStringOrNull(ContactsContract.Groups.ACCOUNT_TYPE)
                    val accountName = cursor.getStringOrNull(ContactsContract.Groups.ACCOUNT_NAME)
                    // An account is built only when both type and name are present; if either is
                    // null, the group has no account.
                    val account = if (accountType != null && accountName != null) {
                        Account(accountType, accountName)
                    } else {
                        null
                    }
                    // The member count uses the ID read from the row. It stays null rather than 0
                    // when includeCount is false.
                    val count = if (includeCount) countGroupMembers(contentResolver, id) else null
                    // Only the first matching row is read. Returning from inside use still closes
                    // the cursor.
                    return Group(
                        id = id,
                        name = name,
                        account = account,
                        contactCount = count
                    )
                }
            }
        // This point is reached when the query gives no cursor or no row for groupId.
        return null
    }
}
