package app.contact.properties

import android.content.ContentProviderOperation
import android.provider.ContactsContract.Data
import app.core2.withPrimary
import app.core2.withTypeAndLabel
import app.contacts.ContactLink
import app.contacts.mapping.ContactTypeMapper

/** A label name ("home", "mobile", ... or "custom" with [customLabel]). */
data class Label(val type: String, val customLabel: String = "") {
    companion object {
        fun fromJson(json: Map<String, Any?>, default: String): Label =
            Label(json["label"] as String? ?: default, json["customLabel"] as String? ?: "")
    }
}

/** One Data row of a contact: the common part of phones, emails, addresses and the other kinds. */
abstract class ContactProperty(@JvmField val mimeType: String) {
    abstract val label: Label?
    abstract val metadata: ContactLink?

    /** Puts the kind's own columns. */
    protected abstract fun putValues(builder: ContentProviderOperation.Builder)

    abstract fun toJson(): Map<String, Any?>

    /** The TYPE and LABEL columns of this row, when the kind has them. */
    protected open fun typeAndLabel(): Pair<Int, String>? =
        label?.let { ContactTypeMapper.toTypeAndLabel(it.type, it.customLabel, mimeType) }

    /**
     * Insert of this row, into the raw contact [existingRawContactId] when given, else into the
     * raw contact inserted at batch index [rawContactId]; [includeRaw] allows a yield there.
     */
    fun toOperation(existingRawContactId: Long? = null, rawContactId: Int, includeRaw: Boolean): ContentProviderOperation {
        val builder = newDataInsert(mimeType, existingRawContactId, rawContactId, includeRaw)
        putValues(builder)
        typeAndLabel()?.let { builder.withTypeAndLabel(it) }
        metadata?.let { builder.withPrimary(it.isPrimary) }
        return builder.build()
    }

    fun toInsertOperation(rawContactId: Long): ContentProviderOperation = toOperation(rawContactId, 0, false)

    /** Update of this row, found by the _id in its metadata; the kind's columns and TYPE/LABEL are written again. */
    open fun toUpdateOperation(): ContentProviderOperation {
        val dataId = metadata?.dataId?.toLongOrNull()?.toString()
            ?: throw IllegalStateException("Cannot update ${javaClass.simpleName} without dataId in metadata")
        val builder = ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection("_id = ?", arrayOf(dataId))
        putValues(builder)
        typeAndLabel()?.let { builder.withTypeAndLabel(it) }
        return builder.build()
    }

    protected fun jsonOf(vararg values: Pair<String, Any?>): Map<String, Any?> {
        val map = linkedMapOf(*values)
        label?.let { map["label"] = it.type; map["customLabel"] = it.customLabel }
        metadata?.let { map["metadata"] = it.toJson() }
        return map
    }
}

internal fun newDataInsert(
    mimeType: String,
    existingRawContactId: Long?,
    rawContactIndex: Int,
    yieldAllowed: Boolean,
): ContentProviderOperation.Builder {
    val builder = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Data.MIMETYPE, mimeType)
    if (existingRawContactId != null) builder.withValue(Data.RAW_CONTACT_ID, existingRawContactId)
    else builder.withValueBackReference(Data.RAW_CONTACT_ID, rawContactIndex)
    return builder.withYieldAllowed(yieldAllowed)
}

@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.metadataOf(): ContactLink? = ContactLink.fromJson(this["metadata"] as Map<String, Any?>?)

/** Puts [value] under [column] only when it is not null or blank, trimmed. */
internal fun ContentProviderOperation.Builder.withText(column: String, value: String?) {
    val trimmed = value?.trim()
    if (!trimmed.isNullOrEmpty()) withValue(column, trimmed)
}
