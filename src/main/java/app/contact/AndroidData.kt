/*
 * Holds optional Android metadata for one contact, with value equality across all six fields and a
 * text form listing them. fromJson builds an instance from a parsed JSON map, casting each entry
 * and building identifiers from a nested object.
 */
package app.contact

import app.core2.objectList
import app.core2.optionalObject

/** Android-specific contact metadata */
class AndroidData(
    val isFavorite: Boolean?,
    val customRingtone: String?,
    val sendToVoicemail: Boolean?,
    val lastUpdatedTimestamp: Long?,
    val identifiers: AndroidIdentifiers?,
    val debugData: Map<String, Any>?,
) {
    /**
     * Two instances are equal only when every field matches, with debugData maps compared entry by
     * entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidData) return false
        if (isFavorite != other.isFavorite) return false
        if (customRingtone != other.customRingtone) return false
        if (sendToVoicemail != other.sendToVoicemail) return false
        if (lastUpdatedTimestamp != other.lastUpdatedTimestamp) return false
        if (identifiers != other.identifiers) return false
        if (debugData != other.debugData) return false

        return true
    }

    /**
     * Folds the fields with a multiplier of 31, and a null field adds 0, so an instance with all
     * six fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = isFavorite?.hashCode() ?: 0
        result = 31 * result + (customRingtone?.hashCode() ?: 0)
        result = 31 * result + (sendToVoicemail?.hashCode() ?: 0)
        result = 31 * result + (lastUpdatedTimestamp?.hashCode() ?: 0)
        result = 31 * result + (identifiers?.hashCode() ?: 0)
        result = 31 * result + (debugData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AndroidData(" +
            "isFavorite=$isFavorite, " +
            "customRingtone=$customRingtone, " +
            "sendToVoicemail=$sendToVoicemail, " +
            "lastUpdatedTimestamp=$lastUpdatedTimestamp, " +
            "identifiers=$identifiers, " +
            "debugData=$debugData" +
            ")"

    companion object {
        /**
         * A value of the wrong type throws ClassCastException. The timestamp is read as any
         * Number, so a double such as 1.5E12 becomes the long 1500000000000. The identifiers
         * lambda pairs lookupKey with rawContacts mapped through Contact.rawInfo.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromJson(json: Map<String, Any?>) = AndroidData(
            json["isFavorite"] as Boolean?, json["customRingtone"] as String?, json["sendToVoicemail"] as Boolean?,
            (json["lastUpdatedTimestamp"] as Number?)?.toLong(),
            optionalObject(json, "identifiers") { ids ->
                AndroidIdentifiers(ids["lookupKey"] as String?, objectList(ids, "rawContacts", Contact.Companion::rawInfo))
            },
            json["debugData"] as Map<String, Any>?,
        )
    }
}
