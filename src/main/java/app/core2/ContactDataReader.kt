/*
 * Turns Contacts provider cursors into one MutableContact: one call for the aggregate row, then
 * one call per Data row. Both read columns through the null-returning cursor helpers, so a column
 * missing from the projection leaves that field alone. Data rows are sorted by mime type, and
 * multi-valued kinds are appended to the contact's lists. Each entry is tagged with a ContactLink
 * that holds its raw contact id, row id and primary flags.
 */
package app.core2

import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import app.contact.properties.Address
import app.contact.properties.Email
import app.contact.properties.Event
import app.contact.properties.Label
import app.contact.properties.Name
import app.contact.properties.Note
import app.contact.properties.Organization
import app.contact.properties.Phone
import app.contact.properties.Photo
import app.contacts.ContactLink
import app.contact.properties.Relation
import app.contact.properties.SocialMedia
import app.contact.properties.Website
import app.contacts.mapping.ContactTypeMapper
import contact.MutableContact
import plugin.channel.getLongOrNull
import plugin.channel.getStringOrNull

/** Fills a [MutableContact] from Contacts rows and Data rows; columns missing from the cursor are skipped. */
object ContactDataReader {
    /**
     * Matches a leading year-month-day date, where the year is four digits or a single dash.
     * "1990-05-17" gives 1990, 5 and 17, while "--05-17" gives a null year with 5 and 17; any text
     * after the day is ignored.
     */
    private val DATE = Regex("""^(\d{4}|-)-(\d{1,2})-(\d{1,2})""")

    /** Reads the aggregate row; the lookup key only when "identifiers" is asked for. */
    fun readContactFields(cursor: Cursor, keys: Set<String>?, contact: MutableContact) {
        // Each field is set only when its column exists and is non-null, so earlier values
        // survive.
        cursor.getStringOrNull(Contacts.DISPLAY_NAME_PRIMARY)?.let { contact.displayName = it }
        cursor.getLongOrNull(Contacts.STARRED)?.let { contact.isFavorite = it != 0L }
        cursor.getStringOrNull(Contacts.CUSTOM_RINGTONE)?.let { contact.customRingtone = it }
        cursor.getLongOrNull(Contacts.SEND_TO_VOICEMAIL)?.let { contact.sendToVoicemail = it != 0L }
        cursor.getLongOrNull(Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)?.let { contact.lastUpdatedTimestamp = it }
        // A null key set leaves the lookup key unset.
        if (keys?.contains("identifiers") == true) {
            cursor.getStringOrNull(Contacts.LOOKUP_KEY)?.let { contact.lookupKey = it }
        }
    }

    /** Adds the property of one Data row, by its mime type; unknown kinds are ignored. */
    @Suppress("UNUSED_PARAMETER")
    fun readDataFields(cursor: Cursor, keys: Set<String>, contact: MutableContact) {
        // A row with no mime type adds nothing.
        val mimeType = cursor.getStringOrNull(Data.MIMETYPE) ?: return
        // Any part of the link is null when its column is absent from the cursor.
        val meta = ContactLink(
            cursor.getLongOrNull(Data.RAW_CONTACT_ID)?.toString(),
            cursor.getLongOrNull(Data._ID)?.toString(),
            cursor.getLongOrNull(Data.IS_PRIMARY)?.let { it != 0L },
            cursor.getLongOrNull(Data.IS_SUPER_PRIMARY)?.let { it != 0L },
        )
        fun text(column: String) = cursor.getStringOrNull(column)
        // The type code comes from DATA2 (0 when absent) and the custom label from DATA3, mapped
        // by mime type.
        fun label(): Label {
            val (type, custom) = ContactTypeMapper.fromTypeAndLabel(
                mimeType, cursor.getLongOrNull(Data.DATA2)?.toInt() ?: 0, text(Data.DATA3),
            )
            return Label(type, custom)
        }
        when (mimeType) {
            // Copying keeps a nickname set by an earlier Nickname row, but each StructuredName row
            // overwrites all eight name parts, even with null.
            CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> contact.name = (contact.name ?: Name()).copy(
                first = text(CommonDataKinds.StructuredName.GIVEN_NAME),
                middle = text(CommonDataKinds.StructuredName.MIDDLE_NAME),
                last = text(CommonDataKinds.StructuredName.FAMILY_NAME),
                prefix = text(CommonDataKinds.StructuredName.PREFIX),
                suffix = text(CommonDataKinds.StructuredName.SUFFIX),
                firstPhonetic = text(CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME),
                middlePhonetic = text(CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME),
                lastPhonetic = text(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME),
            )
            CommonDataKinds.Nickname.CONTENT_ITEM_TYPE ->
                contact.name = (contact.name ?: Name()).copy(nickname = text(CommonDataKinds.Nickname.NAME))
            CommonDataKinds.Photo.CONTENT_ITEM_TYPE -> {
                // An index below 0 means the projection lacks the photo column, and then no photo
                // is read.
                val index = cursor.getColumnIndex(CommonDataKinds.Photo.PHOTO)
                val bytes = if (index >= 0 && !cursor.isNull(index)) cursor.getBlob(index) else null
                // A second photo row is merged into the photo already held rather than replacing
                // it.
                if (bytes != null) contact.photo = contact.photo?.merge(Photo(bytes)) ?: Photo(bytes)
            }
            // A missing number becomes an empty string, and each phone gets its own label from
            // this row.
            CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> contact.phones.add(
                Phone(text(CommonDataKinds.Phone.NUMBER) ?: "", text(CommonDataKinds.Phone.NORMALIZED_NUMBER), label(), meta)
            )
            CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                contact.emails.add(Email(text(CommonDataKinds.Email.ADDRESS) ?: "", label(), meta))
            CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> contact.addresses.add(
                Address(
                    text(CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS), text(CommonDataKinds.StructuredPostal.STREET),
                    text(CommonDataKinds.StructuredPostal.POBOX), text(CommonDataKinds.StructuredPostal.NEIGHBORHOOD),
                    text(CommonDataKinds.StructuredPostal.CITY), text(CommonDataKinds.StructuredPostal.REGION),
                    text(CommonDataKinds.StructuredPostal.POSTCODE), text(CommonDataKinds.StructuredPostal.COUNTRY),
                    label(), meta,
                )
            )
            CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> contact.organizations.add(
                Organization(
                    text(CommonDataKinds.Organization.COMPANY), text(CommonDataKinds.Organization.TITLE),
                    text(CommonDataKinds.Organization.DEPARTMENT), text(CommonDataKinds.Organization.JOB_DESCRIPTION),
                    text(CommonDataKinds.Organization.OFFICE_LOCATION), meta,
                )
            )
            CommonDataKinds.Website.CONTENT_ITEM_TYPE ->
                contact.websites.add(Website(text(CommonDataKinds.Website.URL) ?: "", label(), meta))
            CommonDataKinds.Im.CONTENT_ITEM_TYPE -> {
                // IM rows take their type from PROTOCOL, falling back to PROTOCOL_CUSTOM, and
                // their custom label from CUSTOM_PROTOCOL.
                val (protocol, custom) = ContactTypeMapper.fromTypeAndLabel(
                    mimeType,
                    cursor.getLongOrNull(CommonDataKinds.Im.PROTOCOL)?.toInt() ?: CommonDataKinds.Im.PROTOCOL_CUSTOM,
                    text(CommonDataKinds.Im.CUSTOM_PROTOCOL),
                )
                contact.socialMedias.add(SocialMedia(text(CommonDataKinds.Im.DATA) ?: "", Label(protocol, custom), meta))
            }
            CommonDataKinds.Event.CONTENT_ITEM_TYPE -> {
                // This return leaves the whole method, so an event with no start date or an
                // unmatched one is dropped.
                val date = DATE.find(text(CommonDataKinds.Event.START_DATE) ?: "") ?: return
                val (year, month, day) = date.destructured
                // Month and day can use toInt because the pattern admits only one or two digits;
                // the year can be a dash, hence toIntOrNull.
                contact.events.add(Event(year.toIntOrNull(), month.toInt(), day.toInt(), label(), meta))
            }
            CommonDataKinds.Relation.CONTENT_ITEM_TYPE ->
                contact.relations.add(Relation(text(CommonDataKinds.Relation.NAME) ?: "", label(), meta))
            CommonDataKinds.Note.CONTENT_ITEM_TYPE ->
                contact.notes.add(Note(text(CommonDataKinds.Note.NOTE) ?: "", meta))
        }
    }
}
