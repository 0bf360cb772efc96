/*
 * Builds Android contacts-provider batch operations and includes the equality and ContentValues
 * helpers they rely on. buildInsertOperations emits one raw-contact insert followed by data-row
 * inserts, keeping a running batch index in a DerCursor so that each row knows its position.
 * buildDiffOperations compares an existing and a new Contact for the requested property names
 * only. It hands each list field to ListDiffer and ends with one optional update of the contact
 * row's starred, ringtone and voicemail columns. buildUpdateOperation produces that same
 * contact-row update from a single contact. deepEquals and deepHashCode compare values by content,
 * treating 0.0 and -0.0 as equal and NaN as equal to NaN.
 */
package app.core2

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import app.account.Account
import app.contact.AndroidData
import app.contact.Contact
import app.contactdata.ContactSource
import app.contacts.AddressGetter
import app.contacts.AddressSetter
import app.contacts.EmailGetter
import app.contacts.EmailSetter
import app.contacts.EventGetter
import app.contacts.EventSetter
import app.contacts.MultiFunction2 as FieldMatcher
import app.contacts.MappingFunction1 as FieldSelector
import app.contacts.ContactJob as NameUpdateAction
import app.contacts.NoteGetter
import app.contacts.NoteSetter
import app.contacts.OrganizationGetter
import app.contacts.OrganizationSetter
import app.contacts.PhoneGetter
import app.contacts.PhoneSetter
import app.contacts.RelationGetter
import app.contacts.RelationSetter
import app.contacts.SocialMediaGetter
import app.contacts.SocialMediaSetter
import app.contacts.WebsiteGetter
import app.contacts.WebsiteSetter
import app.fault.FaultSelector as ContactDataFunction
import app.ref.CompletionFlag
import app.ref.DerCursor

/**
 * Returns null when there is nothing to write, which happens when androidData is null or all three
 * of its fields are null. For example, isFavorite = true with the other two fields null yields an
 * update on Contacts/id that sets only starred = 1. The completion flag records whether any
 * withValue call ran.
 */
fun buildUpdateOperation(id: Long, contact: Contact): ContentProviderOperation? {
    val contactUri: Uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)
    val builder: ContentProviderOperation.Builder = ContentProviderOperation.newUpdate(contactUri)
    val completion: CompletionFlag = CompletionFlag(0)
    val androidData: AndroidData? = contact.androidData

    androidData?.isFavorite?.also { value ->
        val starred: Int
        if (value) {
            starred = 1
        } else {
            starred = 0
        }

        builder.withValue("starred", starred)
        completion.changed = true
    }

    androidData?.customRingtone?.also { value ->
        builder.withValue("custom_ringtone", value)
        completion.changed = true
    }

    androidData?.sendToVoicemail?.also { value ->
        val sendToVoicemail: Int
        if (value) {
            sendToVoicemail = 1
        } else {
            sendToVoicemail = 0
        }

        builder.withValue("send_to_voicemail", sendToVoicemail)
        completion.changed = true
    }

    return if (completion.changed) builder.build() else null
}

/**
 * Each data row's absolute index in the final batch is tracked, starting at startIndex. The mapper
 * is asked, for each index, whether that row's toOperation should get includeRaw = true; a null
 * mapper means false everywhere. The raw-contact insert always comes first, and the data rows
 * follow in the fixed order name, phones, emails, addresses, organizations, websites, social
 * media, events, relations, notes.
 */
fun buildInsertOperations(
    contact: Contact,
    account: Account?,
    rawContactId: Int,
    startIndex: Int,
    mapper: ((Int) -> Boolean)?
): ArrayList<ContentProviderOperation> {
    val ops: ArrayList<ContentProviderOperation> = ArrayList<ContentProviderOperation>()
    // The invariant is cursor.position == startIndex + ops.size after every step. With startIndex
    // 5, the raw contact sits at 5, the name at 6, a nickname row (if any) at 7, and the first
    // phone at 8.
    val cursor: DerCursor = DerCursor(0)
    cursor.position = startIndex
    val rawContactBuilder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)

    // When account is null, null is passed for both account_type and account_name.
    rawContactBuilder.withValue("account_type", account?.type)
    rawContactBuilder.withValue("account_name", account?.name)
    addOperation(ops, cursor, rawContactBuilder.build())

    val contactSource: ContactSource? = contact.name

    if (contactSource != null) {
        // This is computed once from the name row's index, and the same includeRaw is reused for
        // the optional second name row.
        val includeRaw = testIndex(mapper, cursor)
        val sourceOps: ArrayList<ContentProviderOperation> = ArrayList<ContentProviderOperation>()

        sourceOps.add(
            contactSource.toOperation(
                null,
                rawContactId,
                includeRaw
            )
        )

        if (ContactSource.hasExtra(contactSource.nickname) != null) {
            sourceOps.add(
                contactSource.toAltOperation(
                    null,
                    rawContactId,
                    includeRaw
                )
            )
        }

        ops.addAll(sourceOps)
        // The name rows bypass addOperation, so the cursor is advanced here by the number of rows
        // just added (one or two) to keep the invariant.
        cursor.position = cursor.position + sourceOps.size
    }

    for (phone in contact.phones) {
        val includeRaw = testIndex(mapper, cursor)
        val phoneOp = phone.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, phoneOp)
    }

    for (email in contact.emails) {
        val includeRaw = testIndex(mapper, cursor)
        val emailOp = email.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, emailOp)
    }

    for (postalAddress in contact.addresses) {
        val includeRaw = testIndex(mapper, cursor)
        val addressOp = postalAddress.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, addressOp)
    }

    for (organization in contact.organizations) {
        val includeRaw = testIndex(mapper, cursor)
        val orgOp = organization.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, orgOp)
    }

    for (website in contact.websites) {
        val includeRaw = testIndex(mapper, cursor)
        val websiteOp = website.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, websiteOp)
    }

    for (socialMedia in contact.socialMedias) {
        val includeRaw = testIndex(mapper, cursor)
        val socialOp = socialMedia.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, socialOp)
    }

    for (event in contact.events) {
        val includeRaw = testIndex(mapper, cursor)
        val eventOp = event.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, eventOp)
    }

    for (relation in contact.relations) {
        val includeRaw = testIndex(mapper, cursor)
        val relationOp = relation.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, relationOp)
    }

    // Only notes accepted by the ContactDataFunction(18) predicate become rows; rejected notes
    // neither add an operation nor advance the cursor.
    for (note in contact.notes.asSequence()
        .filter(ContactDataFunction(18) as (Any?) -> Boolean)) {
        val includeRaw = testIndex(mapper, cursor)
        val noteOp = note.toOperation(
            rawContactId = rawContactId,
            includeRaw = includeRaw
        )
        addOperation(ops, cursor, noteOp)
    }

    return ops
}

/**
 * This is the single place, apart from the name block, that grows the batch, and it keeps the
 * index in step with ops.
 */
fun addOperation(
    ops: ArrayList<ContentProviderOperation>,
    cursor: DerCursor,
    operation: ContentProviderOperation
) {
    ops.add(operation)
    val next = cursor.position + 1
    cursor.position = next
}

/**
 * Yields false when mapper is null; otherwise returns the mapper's answer for the current batch
 * index.
 */
fun testIndex(
    mapper: Function1<Int, Boolean>?,
    cursor: DerCursor
): Boolean {
    var matched = false

    if (mapper != null) {
        matched = mapper(cursor.position)
    }

    return matched
}

/**
 * Each section runs only if its key is in properties, so an absent key leaves that field untouched
 * even if the two contacts differ. Operations are appended to ops in the order name, phone, email,
 * address, organization, website, socialMedia, event, relation, note. The optional contact-row
 * update goes last.
 */
fun buildDiffOperations(
    contentResolver: ContentResolver,
    existingContact: Contact,
    newContact: Contact,
    properties: Set<String>,
    rawContactId: Long
): ArrayList<ContentProviderOperation> {
    val ops: ArrayList<ContentProviderOperation> = ArrayList<ContentProviderOperation>()
    // The name action is built unconditionally but invoked only when properties contains "name".
    val updateName: () -> Unit = NameUpdateAction(newContact, ops, rawContactId, 0)

    if (properties.contains("name")) {
        updateName()
    }

    if (properties.contains("phone")) {
        ListDiffer.diff(
            ops,
            existingContact.phones,
            newContact.phones,
            rawContactId,
            FieldSelector(2),
            FieldMatcher(8),
            PhoneGetter.INSTANCE,
            PhoneSetter.INSTANCE
        )
    }

    if (properties.contains("email")) {
        ListDiffer.diff(
            ops,
            existingContact.emails,
            newContact.emails,
            rawContactId,
            ContactDataFunction(27),
            FieldMatcher(2),
            EmailGetter.INSTANCE,
            EmailSetter.INSTANCE
        )
    }

    if (properties.contains("address")) {
        ListDiffer.diff(
            ops,
            existingContact.addresses,
            newContact.addresses,
            rawContactId,
            ContactDataFunction(25),
            FieldMatcher(0),
            AddressGetter.INSTANCE,
            AddressSetter.INSTANCE
        )
    }

    if (properties.contains("organization")) {
        ListDiffer.diff(
            ops,
            existingContact.organizations,
            newContact.organizations,
            rawContactId,
            ContactDataFunction(26),
            FieldMatcher(1),
            OrganizationGetter.INSTANCE,
            OrganizationSetter.INSTANCE
        )
    }

    if (properties.contains("website")) {
        ListDiffer.diff(
            ops,
            existingContact.websites,
            newContact.websites,
            rawContactId,
            FieldSelector(1),
            FieldMatcher(7),
            WebsiteGetter.INSTANCE,
            WebsiteSetter.INSTANCE
        )
    }

    if (properties.contains("socialMedia")) {
        ListDiffer.diff(
            ops,
            existingContact.socialMedias,
            newContact.socialMedias,
            rawContactId,
            ContactDataFunction(28),
            FieldMatcher(3),
            SocialMediaGetter.INSTANCE,
            SocialMediaSetter.INSTANCE
        )
    }

    if (properties.contains("event")) {
        ListDiffer.diff(
            ops,
            existingContact.events,
            newContact.events,
            rawContactId,
            ContactDataFunction(29),
            FieldMatcher(5),
            EventGetter.INSTANCE,
            EventSetter.INSTANCE
        )
    }

    if (properties.contains("relation")) {
        ListDiffer.diff(
            ops,
            existingContact.relations,
            newContact.relations,
            rawContactId,
            ContactDataFunction(24),
            FieldMatcher(4),
            RelationGetter.INSTANCE,
            RelationSetter.INSTANCE
        )
    }

    if (properties.contains("note")) {
        ListDiffer.diff(
            ops,
            existingContact.notes,
            newContact.notes,
            rawContactId,
            FieldSelector(0),
            FieldMatcher(6),
            NoteGetter.INSTANCE,
            NoteSetter.INSTANCE
        )
    }

    // existingContact.id must be non-null; otherwise the !! throws NullPointerException. This
    // happens even when none of favorite, ringtone or sendToVoicemail is requested, because the
    // builder is created up front.
    val existingId = existingContact.id
    val androidData: AndroidData? = existingContact.androidData
    val androidDataBuilder = ContentProviderOperation.newUpdate(
        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, existingId!!.toLong())
    )
    val androidDataDirty: CompletionFlag = CompletionFlag(0)
    val newAndroidData: AndroidData? = newContact.androidData
    val isFavorite = newAndroidData?.isFavorite
    val previousIsFavorite = androidData?.isFavorite

    if (properties.contains("favorite")) {
        // A column is written only when the new value is non-null and differs from the old one.
        // For example, old true and new false writes starred = 0, while a new null writes nothing,
        // so this path never clears the flag.
        if (isFavorite != previousIsFavorite && isFavorite != null) {
            var favoriteValue: Int
            if (isFavorite == true) {
                favoriteValue = 1
            } else {
                favoriteValue = 0
            }

            androidDataBuilder.withValue("starred", favoriteValue)
            androidDataDirty.changed = true
        }
    }

    val ringtone = newAndroidData?.customRingtone
    val currentRingtone = androidData?.customRingtone

    if (properties.contains("ringtone")) {
        // The same rule applies as for favorite: a null new ringtone never clears an existing one,
        // and an unchanged ringtone adds no write.
        if (ringtone != currentRingtone && ringtone != null) {
            androidDataBuilder.withValue("custom_ringtone", ringtone)
            androidDataDirty.changed = true
        }
    }

    val tailUpdate = newAndroidData?.sendToVoicemail
    val headUpdate = androidData?.sendToVoicemail

    if (properties.contains("sendToVoicemail")) {
        if (tailUpdate != headUpdate && tailUpdate != null) {
            var sendValue: Int
            if (tailUpdate == true) {
                sendValue = 1
            } else {
                sendValue = 0
            }

            androidDataBuilder.withValue("send_to_voicemail", sendValue)
            androidDataDirty.changed = true
        }
    }

    // The update is appended only if at least one column was set, so a batch with no changes
    // carries no empty contact-row update.
    if (androidDataDirty.changed) {
        ops.add(androidDataBuilder.build())
    }

    return ops
}

// Compares arrays, lists and maps by content; 0.0 equals -0.0 and NaN equals NaN.
fun deepEquals(
    a: Any?,
    b: Any?
): Boolean {
    // Identical references, including two nulls, are equal; after the two null checks below, both
    // a and b are non-null.
    if (a === b) {
        return true
    }

    if (a == null) {
        return false
    }

    if (b == null) {
        return false
    }

    if (a is ByteArray) {
        return if (b is ByteArray) a.contentEquals(b) else false
    }

    if (a is IntArray) {
        return if (b is IntArray) a.contentEquals(b) else false
    }

    if (a is LongArray) {
        return if (b is LongArray) a.contentEquals(b) else false
    }

    // Double arrays are compared element by element through doubleEquals rather than
    // contentEquals. contentEquals compares bit patterns and would treat 0.0 and -0.0 as
    // different.
    if (a is DoubleArray) {
        if (b !is DoubleArray) {
            return false
        }

        if (a.size != b.size) {
            return false
        }

        val count = a.size
        var index = 0

        while (index < count) {
            if (!doubleEquals(a[index], b[index])) {
                return false
            }

            index++
        }

        return true
    }

    if (a is FloatArray) {
        if (b !is FloatArray) {
            return false
        }

        if (a.size != b.size) {
            return false
        }

        val count = a.size
        var index = 0

        while (index < count) {
            if (!floatEquals(a[index], b[index])) {
                return false
            }

            index++
        }

        return true
    }

    // Object arrays recurse, so nested arrays, lists and maps inside them are also compared by
    // content.
    if (a is Array<*>) {
        if (b !is Array<*>) {
            return false
        }

        if (a.size != b.size) {
            return false
        }

        val count = a.size
        var index = 0

        while (index < count) {
            if (!deepEquals(a[index], b[index])) {
                return false
            }

            index++
        }

        return true
    }

    if (a is List<*>) {
        if (b !is List<*>) {
            return false
        }

        if (a.size != b.size) {
            return false
        }

        val first = a.iterator()
        val second = b.iterator()

        while (first.hasNext()) {
            if (second.hasNext()) {
                if (!deepEquals(first.next(), second.next())) {
                    return false
                }
            } else {
                break
            }
        }

        return true
    }

    // For each key in a, entries of b are scanned linearly with deepEquals instead of using b's
    // own lookup, so array keys match by content. This makes the cost quadratic in the map size.
    // If several keys in b match, the first one found is used.
    if (a is Map<*, *>) {
        if (b !is Map<*, *>) {
            return false
        }

        if (a.size != b.size) {
            return false
        }

        for (item in a.entries) {
            val key = item.key

            var value: Map.Entry<*, *>? = null

            for (entry in b.entries) {
                if (deepEquals(key, entry.key)) {
                    value = entry

                    break
                }
            }

            if (value == null) {
                return false
            }

            if (!deepEquals(item.value, value.value)) {
                return false
            }
        }

        return true
    }

    // Boxed Double and Float values get the same zero and NaN rules as the primitive arrays; a
    // Double never equals a Float here.
    if (a is Double) {
        if (b is Double) {
            return doubleEquals(a, b)
        }

        return false
    }

    if (a is Float) {
        if (b is Float) {
            return floatEquals(a, b)
        }

        return false
    }

    return a == b
}

// Hash code consistent with deepEquals.
fun deepHashCode(a: Any?): Int {
    // Sequences start at 1 and fold each element as result * 31 + hash, which is the same scheme
    // contentHashCode uses.
    var result = 1

    if (a == null) {
        return 0
    }

    if (a is ByteArray) {
        return a.contentHashCode()
    }

    if (a is IntArray) {
        return a.contentHashCode()
    }

    if (a is LongArray) {
        return a.contentHashCode()
    }

    if (a is DoubleArray) {
        for (item in a) {
            // Mapping -0.0 to 0.0 gives values that doubleEquals treats as equal the same hash,
            // and doubleToLongBits maps every NaN to a single bit pattern.
            val value = if (item == 0.0) (0.0) else item
            val bits = java.lang.Double.doubleToLongBits(value)

            result = result * 31 + (bits xor (bits ushr 32)).toInt()
        }

        return result
    }

    if (a is FloatArray) {
        for (item in a) {
            val value = if (item == 0.0f) (0.0f) else item
            val bits = java.lang.Float.floatToIntBits(value)

            result = result * 31 + bits
        }

        return result
    }

    if (a is Array<*>) {
        for (item in a) {
            result = result * 31 + deepHashCode(item)
        }

        return result
    }

    if (a is List<*>) {
        for (item in a) {
            result = result * 31 + deepHashCode(item)
        }

        return result
    }

    // Per-entry hashes are summed, so the result does not depend on iteration order, matching
    // deepEquals, which ignores entry order.
    if (a is Map<*, *>) {
        var sum = 0

        for (item in a.entries) {
            sum += deepHashCode(item.key) * 31 xor deepHashCode(item.value)
        }

        return sum
    }

    if (a is Double) {
        val value = if (a == 0.0) (0.0) else a
        val bits = java.lang.Double.doubleToLongBits(value)

        return (bits xor (bits ushr 32)).toInt()
    }

    if (a is Float) {
        val value = if (a == 0.0f) (0.0f) else a

        return java.lang.Float.floatToIntBits(value)
    }

    return a.hashCode()
}

/**
 * For example, (-0.0, 0.0) is true at the first check, (NaN, NaN) fails that check but is true at
 * the NaN test, and (NaN, 1.0) is false.
 */
fun doubleEquals(
    a: Double,
    b: Double
): Boolean {
    val first = if (a == 0.0) (0.0) else a
    val second = if (b == 0.0) (0.0) else b

    // IEEE comparison already treats 0.0 and -0.0 as equal and NaN as unequal to everything, so
    // NaN needs the separate test below.
    if (first == second) {
        return true
    }

    return a.isNaN() && b.isNaN()
}

fun floatEquals(
    a: Float,
    b: Float
): Boolean {
    val first = if (a == 0.0f) (0.0f) else a
    val second = if (b == 0.0f) (0.0f) else b

    if (first == second) {
        return true
    }

    return a.isNaN() && b.isNaN()
}

/**
 * Null, empty and whitespace-only values put nothing, so any existing entry for key is left as it
 * was; for example, "  Bob " is stored as "Bob".
 */
fun putTrimmedValue(
    contentValues: ContentValues,
    key: String?,
    value: String?
) {
    val trimmed = value?.trim()?.toString()
    val normalized = if (trimmed != null && trimmed.length > 0) trimmed else null

    if (normalized != null) {
        contentValues.put(key, normalized)
    }
}

// Stores the type and, when the type allows a custom label, the label.
fun putTypeAndLabel(
    contentValues: ContentValues,
    type: Int,
    label: String,
    unspecifiedType: Int?
) {
    // data2 and data3 are the provider's generic columns used as TYPE and LABEL by the common data
    // kinds. For example, with unspecifiedType 3, type 3 and label "Gym" store both columns, while
    // type 2 stores only data2. A null unspecifiedType keeps any non-empty label.
    contentValues.put("data2", type)

    if (label.length > 0 && (unspecifiedType == null || type == unspecifiedType)) {
        contentValues.put("data3", label)
    }
}
