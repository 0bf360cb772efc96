/*
 * Holds a contact's name parts and turns them into Data inserts. toOperation writes the
 * StructuredName row with every part except the nickname. toAltOperation writes the nickname as
 * its own Nickname row. Both rows use the same raw-contact targeting as
 * ContactProperty.toOperation, through newDataInsert. hasExtra decides from the trimmed text
 * whether a nickname is present. toJson and fromJson carry all nine parts, the nickname included.
 */
package app.contact.properties

import android.content.ContentProviderOperation
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.StructuredName

/** The structured name of a contact; the nickname is kept in a Nickname row of its own. */
data class Name(
    val first: String? = null,
    val middle: String? = null,
    val last: String? = null,
    val prefix: String? = null,
    val suffix: String? = null,
    val nickname: String? = null,
    val firstPhonetic: String? = null,
    val middlePhonetic: String? = null,
    val lastPhonetic: String? = null,
) {
    /** The StructuredName row (see [ContactProperty.toOperation] for the arguments). */
    fun toOperation(existingRawContactId: Long?, rawContactId: Int, includeRaw: Boolean): ContentProviderOperation {
        // The row goes to the existing raw contact when one is given, or else back-references the
        // raw contact inserted at batch index rawContactId.
        val builder = newDataInsert(StructuredName.CONTENT_ITEM_TYPE, existingRawContactId, rawContactId, includeRaw)
        // Each part is trimmed and left out when null or blank. For example, "  Ann " is stored as
        // "Ann", and "   " adds no GIVEN_NAME column.
        builder.withText(StructuredName.GIVEN_NAME, first)
        builder.withText(StructuredName.MIDDLE_NAME, middle)
        builder.withText(StructuredName.FAMILY_NAME, last)
        builder.withText(StructuredName.PREFIX, prefix)
        builder.withText(StructuredName.SUFFIX, suffix)
        builder.withText(StructuredName.PHONETIC_GIVEN_NAME, firstPhonetic)
        builder.withText(StructuredName.PHONETIC_MIDDLE_NAME, middlePhonetic)
        builder.withText(StructuredName.PHONETIC_FAMILY_NAME, lastPhonetic)
        // The nickname is never written here; it goes only into the separate Nickname row.
        return builder.build()
    }

    /** The Nickname row; only made when [hasExtra] finds a nickname. */
    fun toAltOperation(existingRawContactId: Long?, rawContactId: Int, includeRaw: Boolean): ContentProviderOperation =
        newDataInsert(Nickname.CONTENT_ITEM_TYPE, existingRawContactId, rawContactId, includeRaw)
            .withValue(Nickname.NAME, nickname?.trim())
            .build()

    /**
     * Every key is written, nulls included, so the Dart side always gets all nine name keys.
     */
    fun toJson(): Map<String, Any?> = linkedMapOf(
        "first" to first, "middle" to middle, "last" to last, "prefix" to prefix, "suffix" to suffix,
        "nickname" to nickname, "firstPhonetic" to firstPhonetic, "middlePhonetic" to middlePhonetic,
        "lastPhonetic" to lastPhonetic,
    )

    /**
     * hasExtra trims first, so "  Bo " gives "Bo", while "   " and null both give null.
     */
    companion object {
        /** The nickname when it is not blank, else null. */
        fun hasExtra(nickname: String?): String? = nickname?.trim()?.takeIf { it.isNotEmpty() }

        // The arguments are positional in the constructor's order, with the nickname sixth.
        fun fromJson(json: Map<String, Any?>) = Name(
            json["first"] as String?, json["middle"] as String?, json["last"] as String?,
            json["prefix"] as String?, json["suffix"] as String?, json["nickname"] as String?,
            json["firstPhonetic"] as String?, json["middlePhonetic"] as String?, json["lastPhonetic"] as String?,
        )
    }
}
