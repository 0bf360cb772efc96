/*
 * Turns a contact's gathered field values into an immutable Contact. toContact may read the
 * full-size photo and the raw data rows through the ContentResolver, but only for the property
 * names it is asked for. It then removes duplicate phones and emails and orders every list field.
 * Android-specific values go into an AndroidData only when at least one of them is set. The list
 * fields are mutable so callers can fill them before converting, and contactId must be numeric
 * when the full photo is requested.
 */
package contact

import util.TypeLabelValue
import fields.ContactSource
import fields.Email
import fields.PhoneNumber
import fields.PhotoData
import app.contact.AndroidData
import app.contact.AndroidIdentifiers
import app.contact.Contact
import app.contact.ContactMetadata
import provider.orderedBy
import database.getStringOrEmpty
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.util.Base64
import java.io.FileNotFoundException

data class MutableContact(
    val contactId: String,
    var displayName: String? = null,
    var photo: PhotoData? = null,
    var name: ContactSource? = null,
    val phones: ArrayList<PhoneNumber> = ArrayList(),
    val emails: ArrayList<Email> = ArrayList(),
    val addresses: ArrayList<PhysicalAddress> = ArrayList(),
    val organizations: ArrayList<Organization> = ArrayList(),
    val websites: ArrayList<Website> = ArrayList(),
    val socialMedias: ArrayList<SocialMedia> = ArrayList(),
    val events: ArrayList<Event> = ArrayList(),
    val relations: ArrayList<Relation> = ArrayList(),
    val notes: ArrayList<Note> = ArrayList(),
    var isFavorite: Boolean? = null,
    var customRingtone: String? = null,
    var sendToVoicemail: Boolean? = null,
    var lastUpdatedTimestamp: Long? = null,
    var lookupKey: String? = null,
    val rawContactInfos: ArrayList<RawContactInfo> = ArrayList(),
    var accounts: List<ContactAccount> = emptyList(),
) {
    /**
     * Builds each Contact field from the current state without changing this object's own lists.
     * Phones and emails are deduplicated and then sorted. The other list fields only go through
     * orderedBy. The requested properties are passed on unchanged in ContactMetadata.
     */
    fun toContact(properties: Set<String>, contentResolver: ContentResolver): Contact {
        var photoData = photo
        // The photo kept in the photo field is used as it is unless "photoFullRes" is requested.
        if (properties.contains("photoFullRes")) {
            // toLong throws NumberFormatException if contactId is not a decimal number, so the
            // full-photo path needs a numeric id.
            val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId.toLong())
            val photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO)
            // A FileNotFoundException means the contact has no display photo. It yields null, and
            // the existing photo then stays unchanged.
            val fullBytes = try {
                contentResolver.openAssetFileDescriptor(photoUri, "r")?.use { afd ->
                    afd.createInputStream().use { it.readBytes() }
                }
            } catch (_: FileNotFoundException) {
                null
            }
            if (fullBytes != null) {
                // If a photo exists, its thumbnail and format are kept and only the full bytes are
                // replaced. Otherwise a new PhotoData is built from the full bytes alone.
                photoData = photoData?.let { PhotoData(thumbnail = it.thumbnail, full = fullBytes, format = it.format) }
                    ?: PhotoData(full = fullBytes)
            }
        }

        val contactName = name

        // Keep only the first phone for each (number, type, label) combination.
        val deduplicatedPhones = ArrayList<PhoneNumber>()
        // HashSet.add returns false for a key it already holds, so a later phone with the same
        // number, type and custom label is dropped. For example, two entries of the same number
        // with type mobile keep only the first. The same number as mobile and as work keeps both.
        val seenPhones = HashSet<TypeLabelValue>()
        phones.forEach { phone ->
            val normalizedNumber = phone.number
            // A phone with a null number is never used as a key and is always kept.
            if (normalizedNumber == null || seenPhones.add(
                    TypeLabelValue(
                        value = normalizedNumber,
                        type = phone.label.type,
                        label = phone.label.customLabel,
                    )
                )
            ) {
                deduplicatedPhones.add(phone)
            }
        }
        // sortedWith is stable, so phones with equal primary and super-primary keys keep their
        // original order.
        val prioritizedPhones = deduplicatedPhones.sortedWith(
            compareBy<PhoneNumber>(
                { FieldValue.toWireValue(it.metadata?.isPrimary) },
                { it.metadata?.isSuperPrimary.toWireOrder(ascending = false) },
            )
        )

        // Emails are compared case-insensitively and without surrounding whitespace.
        val dedupedEmails = ArrayList<Email>()
        val seenEmails = HashSet<TypeLabelValue>()
        emails.forEach { email ->
            val normalized = email.address.trim().lowercase()
            if (normalized.isEmpty() || seenEmails.add(
                    TypeLabelValue(
                        value = normalized,
                        type = email.label.type,
                        label = email.label.customLabel,
                    )
                )
            ) {
                dedupedEmails.add(email)
            }
        }
        val sortedEmails = dedupedEmails.sortedWith(
            compareBy<Email>(
                { FieldValue.toWireValue(it.metadata?.isPrimary) },
                { it.metadata?.isSuperPrimary.toWireOrder(ascending = false) },
            )
        )

        val sortedAddresses = addresses.orderedBy { it.metadata?.isSuperPrimary }
        val sortedOrganizations = organizations.orderedBy { it.metadata?.isSuperPrimary }
        val sortedWebsites = websites.orderedBy { it.metadata?.isSuperPrimary }
        val sortedSocialMedias = socialMedias.orderedBy { it.metadata?.isSuperPrimary }
        val sortedEvents = events.orderedBy { it.metadata?.isSuperPrimary }
        val sortedRelations = relations.orderedBy { it.metadata?.isSuperPrimary }
        val sortedNotes = notes.orderedBy { it.metadata?.isSuperPrimary }

        // Raw data rows of the contact, grouped by mime type.
        val debugData = if (properties.contains("debugData")) {
            val grouped = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
            // Only rows whose IN_VISIBLE_GROUP is 1 are read, and a null projection returns every
            // column.
            contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                "${ContactsContract.Data.CONTACT_ID} = ? AND ${ContactsContract.Data.IN_VISIBLE_GROUP} = 1",
                arrayOf(contactId),
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val row = mutableMapOf<String, Any?>()
                        for (i in 0 until cursor.columnCount) {
                            val columnName = cursor.getColumnName(i)
                            // Each column is stored under its name with a Kotlin type matching the
                            // cursor's storage type. Any other type is read as a string.
                            row[columnName] = when (cursor.getType(i)) {
                                Cursor.FIELD_TYPE_NULL -> null
                                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                                Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                                // Blobs become Base64 text without line breaks.
                                Cursor.FIELD_TYPE_BLOB -> Base64.encodeToString(
                                    cursor.getBlob(i), Base64.NO_WRAP
                                )
                                else -> cursor.getString(i)
                            }
                        }
                        // A row with no mime type is skipped. In a do-while, continue still goes
                        // to moveToNext, so reading goes on with the next row.
                        val mimeType = cursor.getStringOrEmpty(ContactsContract.Data.MIMETYPE)
                            .takeIf { it.isNotEmpty() } ?: continue
                        grouped.getOrPut(mimeType) { mutableListOf() }.add(row)
                    } while (cursor.moveToNext())
                }
            }
            // An empty result becomes null, so a contact with no visible data rows gets no debug
            // data.
            grouped.takeIf { it.isNotEmpty() }
        } else {
            null
        }

        // Identifiers are made only if there is a lookup key or at least one raw contact. toList
        // gives them their own copy of rawContactInfos.
        val androidIdentifiers = if (lookupKey != null || rawContactInfos.isNotEmpty()) {
            AndroidIdentifiers(lookupKey = lookupKey, rawContacts = rawContactInfos.toList())
        } else null
        val androidData = AndroidData(
            isFavorite = isFavorite,
            customRingtone = customRingtone,
            sendToVoicemail = sendToVoicemail,
            lastUpdatedTimestamp = lastUpdatedTimestamp,
            identifiers = androidIdentifiers,
            debugData = debugData,
        ).takeIf {
            // If all six values are null, for example a contact whose Android fields were never
            // set and with debugData not requested, androidData is null rather than an empty
            // object.
            it.isFavorite != null || it.customRingtone != null ||
                    it.sendToVoicemail != null || it.lastUpdatedTimestamp != null ||
                    it.identifiers != null || it.debugData != null
        }

        // accounts is passed as it stands, without sorting or copying.
        return Contact(
            id = contactId,
            displayName = displayName,
            photo = photoData,
            name = contactName,
            phones = prioritizedPhones,
            emails = sortedEmails,
            addresses = sortedAddresses,
            organizations = sortedOrganizations,
            websites = sortedWebsites,
            socialMedias = sortedSocialMedias,
            events = sortedEvents,
            relations = sortedRelations,
            notes = sortedNotes,
            androidData = androidData,
            meta = ContactMetadata(
                properties = properties,
                accounts = accounts,
            ),
        )
    }
}
