package app.contacts

import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data

/** Which columns and Data kinds a query reads for the requested property keys. */
object BooleanValue {
    private val MIME_TYPES: Map<String, List<String>> = mapOf(
        "name" to listOf(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, CommonDataKinds.Nickname.CONTENT_ITEM_TYPE),
        "phone" to listOf(CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
        "email" to listOf(CommonDataKinds.Email.CONTENT_ITEM_TYPE),
        "address" to listOf(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),
        "organization" to listOf(CommonDataKinds.Organization.CONTENT_ITEM_TYPE),
        "website" to listOf(CommonDataKinds.Website.CONTENT_ITEM_TYPE),
        "socialMedia" to listOf(CommonDataKinds.Im.CONTENT_ITEM_TYPE),
        "event" to listOf(CommonDataKinds.Event.CONTENT_ITEM_TYPE),
        "relation" to listOf(CommonDataKinds.Relation.CONTENT_ITEM_TYPE),
        "note" to listOf(CommonDataKinds.Note.CONTENT_ITEM_TYPE),
        "photo" to listOf(CommonDataKinds.Photo.CONTENT_ITEM_TYPE),
    )

    /** The Data mime types of the requested keys. */
    fun inputTypes(keys: Set<String>): Set<String> = keys.flatMapTo(LinkedHashSet()) { MIME_TYPES[it] ?: emptyList() }

    /** Contacts columns: id and display name always, the Android extras only when asked for. */
    fun projection(keys: Set<String>?, needsThumbnail: Boolean): Array<String> {
        val columns = arrayListOf(Contacts._ID, Contacts.DISPLAY_NAME_PRIMARY, Contacts.CONTACT_LAST_UPDATED_TIMESTAMP)
        if (keys?.contains("favorite") == true) columns += Contacts.STARRED
        if (keys?.contains("ringtone") == true) columns += Contacts.CUSTOM_RINGTONE
        if (keys?.contains("sendToVoicemail") == true) columns += Contacts.SEND_TO_VOICEMAIL
        if (keys?.contains("identifiers") == true) columns += Contacts.LOOKUP_KEY
        if (needsThumbnail) columns += Contacts.PHOTO_THUMBNAIL_URI
        return columns.toTypedArray()
    }

    /** Data columns the reader uses; the photo blob only when the photo is asked for. */
    fun idList(keys: Set<String>): List<String> {
        val columns = arrayListOf(
            Data.CONTACT_ID, Data.MIMETYPE, Data._ID, Data.RAW_CONTACT_ID, Data.IS_PRIMARY, Data.IS_SUPER_PRIMARY,
            Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8,
            Data.DATA9, Data.DATA10,
        )
        if ("photo" in keys) columns += Data.DATA15
        return columns
    }
}
