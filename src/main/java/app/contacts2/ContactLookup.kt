/*
 * Builds a map from contact id to contact hash code by querying the contacts Uri through
 * ContactLoader, with the three trailing query arguments left null.
 */
package app.contacts2

import android.content.Context
import android.os.Handler
import app.contact.Contact
import app.contacts.ContactLoader
import app.contacts.ContactsUri
import java.util.concurrent.ExecutorService

class ContactLookup(
    @JvmField val context: Context,
    @JvmField val contactLoaderExecutor: ExecutorService,
    mainHandler: Handler
) {
    /**
     * Queries the system contacts provider and maps each contact's id to the contact's hash code.
     */
    fun buildContactMap(): Map<String, Int> {
        val executor = ContactLoader.executor
        val contentResolver = context.contentResolver
        return ContactLoader.queryContactsByFilter(
            contentResolver,
            ContactsUri.contacts,
            null,
            null,
            null
        )
            .mapNotNull { contact: Contact ->
                val id = contact.id ?: return@mapNotNull null
                // Contacts whose id is null are dropped by mapNotNull. When two contacts share an
                // id, toMap keeps the later pair, so the later hash code replaces the earlier one.
                id to contact.hashCode()
            }
            .toMap()
    }
}
