package app.contacts.mapping

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website

/**
 * Maps the label names the Dart side uses to the TYPE (or, for social media, PROTOCOL) values of
 * each data kind. "custom" and names a kind does not know become the custom type 0 with a label.
 */
object ContactTypeMapper {
    private val tables: Map<String, Map<String, Int>> = mapOf(
        Phone.CONTENT_ITEM_TYPE to mapOf(
            "home" to 1, "mobile" to 2, "work" to 3, "faxWork" to 4, "faxHome" to 5, "pager" to 6,
            "other" to 7, "callback" to 8, "car" to 9, "companyMain" to 10, "isdn" to 11, "main" to 12,
            "faxOther" to 13, "radio" to 14, "telex" to 15, "ttyTtd" to 16, "workMobile" to 17,
            "workPager" to 18, "assistant" to 19, "mms" to 20,
        ),
        Email.CONTENT_ITEM_TYPE to mapOf("home" to 1, "work" to 2, "other" to 3, "mobile" to 4),
        StructuredPostal.CONTENT_ITEM_TYPE to mapOf("home" to 1, "work" to 2, "other" to 3),
        Website.CONTENT_ITEM_TYPE to mapOf(
            "homepage" to 1, "blog" to 2, "profile" to 3, "home" to 4, "work" to 5, "ftp" to 6, "other" to 7,
        ),
        Event.CONTENT_ITEM_TYPE to mapOf("anniversary" to 1, "other" to 2, "birthday" to 3),
        Relation.CONTENT_ITEM_TYPE to mapOf(
            "assistant" to 1, "brother" to 2, "child" to 3, "domesticPartner" to 4, "father" to 5,
            "friend" to 6, "manager" to 7, "mother" to 8, "parent" to 9, "partner" to 10,
            "referredBy" to 11, "relative" to 12, "sister" to 13, "spouse" to 14,
        ),
        Im.CONTENT_ITEM_TYPE to mapOf(
            "aim" to 0, "msn" to 1, "yahoo" to 2, "skype" to 3, "qq" to 4, "googleTalk" to 5,
            "icq" to 6, "jabber" to 7, "netmeeting" to 8,
        ),
    )

    /** Type and label for [type] in the kind [mimeType]; the label is empty unless the type is custom. */
    fun toTypeAndLabel(
        type: String,
        customLabel: String,
        mimeType: String = StructuredPostal.CONTENT_ITEM_TYPE,
    ): Pair<Int, String> {
        val custom = if (mimeType == Im.CONTENT_ITEM_TYPE) Im.PROTOCOL_CUSTOM else 0
        val known = tables[mimeType]?.get(type)
        return when {
            type == "custom" -> custom to customLabel
            known != null -> known to ""
            else -> custom to type
        }
    }

    /** The label name for a stored type; a custom or unknown type gives "custom" and the stored label. */
    fun fromTypeAndLabel(mimeType: String, type: Int, label: String?): Pair<String, String> {
        val name = tables[mimeType]?.entries?.firstOrNull { it.value == type }?.key
        return if (name != null) name to "" else "custom" to (label ?: "")
    }
}
