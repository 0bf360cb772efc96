/*
 * Converts one contact between typed Kotlin values and the plain maps exchanged with the Dart
 * side. toJson builds the map part by part, and each property list turns every entry into its own
 * map. fromJson reads the same keys back and hands the nested parts to the helpers of core2. The
 * private helpers androidJson and rawJson lay out the Android extras and the raw-contact entries.
 * rawJson serves both the metadata accounts and the identifiers' raw contacts, so the two share
 * one shape, and rawInfo reads that shape back.
 */
package app.contact

import app.account.Account
import app.core2.objectList
import app.core2.optionalObject
import app.contact.properties.Address
import app.contact.properties.Email
import app.contact.properties.Event
import app.contact.properties.Name
import app.contact.properties.Note
import app.contact.properties.Organization
import app.contact.properties.Phone
import app.contact.properties.Photo
import app.contact.properties.Relation
import app.contact.properties.SocialMedia
import app.contact.properties.Website

/** One contact as the Dart side sees it: the aggregate row, its data rows and Android extras. */
data class Contact(
    val id: String?,
    val displayName: String?,
    val photo: Photo? = null,
    val name: Name? = null,
    val phones: List<Phone> = emptyList(),
    val emails: List<Email> = emptyList(),
    val addresses: List<Address> = emptyList(),
    val organizations: List<Organization> = emptyList(),
    val websites: List<Website> = emptyList(),
    val socialMedias: List<SocialMedia> = emptyList(),
    val events: List<Event> = emptyList(),
    val relations: List<Relation> = emptyList(),
    val notes: List<Note> = emptyList(),
    val androidData: AndroidData? = null,
    val meta: ContactMetadata? = null,
) {
    /** Absent parts are left out of the map. */
    fun toJson(): Map<String, Any?> {
        // A LinkedHashMap keeps the keys in the order they are written, so the map always lists id
        // and displayName first and metadata last.
        val map = LinkedHashMap<String, Any?>()
        map["id"] = id
        map["displayName"] = displayName
        // Photo and name are written only when set, so a missing part has no key at all, not a key
        // with a null value.
        photo?.let { map["photo"] = it.toJson() }
        name?.let { map["name"] = it.toJson() }
        // The lists are always written, so an empty list still shows up as an empty array under
        // its key.
        map["phones"] = phones.map { it.toJson() }
        map["emails"] = emails.map { it.toJson() }
        map["addresses"] = addresses.map { it.toJson() }
        map["organizations"] = organizations.map { it.toJson() }
        map["websites"] = websites.map { it.toJson() }
        map["socialMedias"] = socialMedias.map { it.toJson() }
        map["events"] = events.map { it.toJson() }
        map["relations"] = relations.map { it.toJson() }
        map["notes"] = notes.map { it.toJson() }
        // The Android extras go under the key "android", the same key fromJson reads back.
        androidData?.let { map["android"] = androidJson(it) }
        // The accounts go through rawJson, so each entry has the same three keys as an entry under
        // identifiers.rawContacts.
        meta?.let { m -> map["metadata"] = mapOf("properties" to m.properties.toList(), "accounts" to m.accounts.map(::rawJson)) }
        return map
    }

    companion object {
        private fun androidJson(data: AndroidData): Map<String, Any?> = linkedMapOf(
            "isFavorite" to data.isFavorite,
            "customRingtone" to data.customRingtone,
            "sendToVoicemail" to data.sendToVoicemail,
            "lastUpdatedTimestamp" to data.lastUpdatedTimestamp,
            "identifiers" to data.identifiers?.let {
                // Unlike the top-level optional parts, every key of this map is always present. A
                // contact without identifiers gets "identifiers" mapped to null.
                mapOf("lookupKey" to it.lookupKey, "rawContacts" to it.rawContacts.map(::rawJson))
            },
            "debugData" to data.debugData,
        )

        /**
         * A raw contact without an account gets "account" mapped to null rather than leaving the
         * key out.
         */
        private fun rawJson(info: RawContactInfo): Map<String, Any?> =
            mapOf("rawContactId" to info.rawContactId, "sourceId" to info.sourceId, "account" to info.account?.toMap())

        /**
         * Reads the shape rawJson writes. A non-null value that is not a String, such as a numeric
         * id, makes the cast throw ClassCastException.
         */
        internal fun rawInfo(json: Map<String, Any?>) = RawContactInfo(
            json["rawContactId"] as String?, json["sourceId"] as String?,
            optionalObject(json, "account", Account::fromJson),
        )

        @Suppress("UNCHECKED_CAST")
        fun fromJson(json: Map<String, Any?>): Contact {
            // The arguments are positional, so their order must match the constructor's. The two
            // casts at the top throw when id or displayName holds a value that is not a String.
            return Contact(
                json["id"] as String?,
                json["displayName"] as String?,
                optionalObject(json, "photo", Photo::fromJson),
                optionalObject(json, "name", Name::fromJson),
                objectList(json, "phones", Phone::fromJson),
                objectList(json, "emails", Email::fromJson),
                objectList(json, "addresses", Address::fromJson),
                objectList(json, "organizations", Organization::fromJson),
                objectList(json, "websites", Website::fromJson),
                objectList(json, "socialMedias", SocialMedia::fromJson),
                objectList(json, "events", Event::fromJson),
                objectList(json, "relations", Relation::fromJson),
                objectList(json, "notes", Note::fromJson),
                optionalObject(json, "android", AndroidData::fromJson),
                optionalObject(json, "metadata", ContactMetadata::fromJson),
            )
        }
    }
}
