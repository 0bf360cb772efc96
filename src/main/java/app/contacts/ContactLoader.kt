/*
 * Loads contacts from the Android contacts provider into MutableContact objects keyed by contact
 * id, then converts them to Contact results. Queries on the Contacts table fill the base fields
 * and the optional thumbnail. Data table queries add the per-MIME-type fields, and RawContacts
 * queries add account and identifier details. queryContactsByFilter first narrows the contact ids,
 * reads the matching Contacts rows sorted by display name, applies the account filter and the
 * limit, then hands 900-id chunks to a batch loader. queryContactById runs the same steps for one
 * id, splitting the Data load by MIME type across a shared pool and merging the partial maps with
 * mergeContactMaps.
 */
package app.contacts

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.RawContacts
import app.background.tasks.TaskLambda
import app.callflow.ValueConverter
import app.contact.Account
import app.contact.Contact
import app.contact.ContactSource
import app.contact.PhotoData
import app.contact.RawContactInfo
import app.core2.ContactDataReader
import app.core2.ContactIdQuery
import app.core2.ContactRawIds
import app.fault.FaultSelector
import contact.MutableContact
import java.util.concurrent.Executors
import plugin.channel.getLongOrNull
import plugin.channel.getStringOrEmpty
import plugin.channel.getStringOrNull

/**
 * Full contact loading pipeline with parallel data queries.
 * Queries Contacts table first, then loads data fields in parallel chunks.
 */
object ContactLoader {
    /**
     * A fixed pool of four threads, held by this object and so shared by every caller. Parallel
     * loads started by separate calls queue on the same four threads.
     */
    val executor = Executors.newFixedThreadPool(4)

    /**
     * Reads the thumbnail at [photoUri] and stores it on [contact], merging it
     * with a photo that is already present. Read errors are ignored.
     */
    private fun applyPhotoThumbnail(
        contact: MutableContact,
        resolver: ContentResolver,
        photoUri: String?
    ) {
        // A null or empty URI skips the read completely. Any exception while opening or reading
        // the stream turns into null, so a broken thumbnail leaves the contact's photo unchanged
        // instead of failing the whole query.
        val bytes = photoUri?.takeIf { it.isNotEmpty() }?.let { uri ->
            try {
                // openInputStream may return null, which also ends in no photo. The use block
                // closes the stream after the bytes are read.
                resolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
            } catch (e: Exception) {
                null
            }
        }
        // Returns early when nothing was read, so a failed read never replaces or clears a photo
        // that is already present.
        val photo = bytes?.let { PhotoData(it) } ?: return
        val existing = contact.photo
        // Merging keeps a photo set by an earlier row or source, so the result does not depend on
        // which source came first.
        contact.photo = if (existing != null) existing.merge(photo) else photo
    }

    /**
     * Reads the Contacts rows for the given ids into a map ordered as the cursor returns them,
     * with no sort order, so the provider's default applies. Only the requested fields are
     * projected and read, plus the thumbnail when needsThumbnail is set.
     */
    fun queryContacts(
        resolver: ContentResolver,
        contactIds: List<String>?,
        keysToReturn: Set<String>?,
        needsThumbnail: Boolean
    ): LinkedHashMap<String, MutableContact> {
        val map = LinkedHashMap<String, MutableContact>()
        val clause = ContactQuery.buildSelection(contactIds)
        val proj = BooleanValue.projection(
            keysToReturn, needsThumbnail
        )
        resolver.query(
            Contacts.CONTENT_URI,
            proj, clause.selection, clause.selectionArgs,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // A missing or empty id yields an empty string, which getOrCreateContact
                    // rejects.
                    val contactId =
                        cursor.getStringOrEmpty(Contacts._ID)
                    // In a Kotlin do-while, continue jumps to the moveToNext condition, so a row
                    // without an id is skipped without ending the loop. A repeated id reuses the
                    // same MutableContact.
                    val contact =
                        map.getOrCreateContact(contactId) ?: continue
                    ContactDataReader.readContactFields(
                        cursor, keysToReturn, contact
                    )
                    if (needsThumbnail) {
                        applyPhotoThumbnail(
                            contact, resolver,
                            cursor.getStringOrNull(
                                Contacts.PHOTO_THUMBNAIL_URI
                            )
                        )
                    }
                } while (cursor.moveToNext())
            }
        }
        return map
    }

    /**
     * Adds one RawContactInfo per raw contact row to contacts already in the map. A contact backed
     * by three raw contacts gets three entries.
     */
    fun loadRawContactInfo(
        resolver: ContentResolver, contactIds: List<String>,
        map: LinkedHashMap<String, MutableContact>
    ) {
        // With no ids there is nothing to match, so no query is made.
        if (contactIds.isEmpty()) return
        // The IN list gets one transformed entry per id, joined by commas. The same ids, in the
        // same order, are bound as selection arguments.
        val placeholders = contactIds.joinToString(
            ",", transform = FaultSelector(19) as (String) -> CharSequence
        )
        resolver.query(
            RawContacts.CONTENT_URI,
            arrayOf(
                RawContacts.CONTACT_ID, RawContacts._ID,
                RawContacts.SOURCE_ID,
                RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME
            ),
            "${RawContacts.CONTACT_ID} IN ($placeholders)",
            contactIds.toTypedArray(), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // Rows with a null contact id, or whose contact is not in the map, are
                    // skipped. This method never creates new contacts.
                    val cid = cursor.getStringOrNull(
                        RawContacts.CONTACT_ID
                    ) ?: continue
                    val contact = map[cid] ?: continue
                    val rawIdStr = cursor.getLongOrNull(
                        RawContacts._ID
                    )?.toString()
                    val sourceId = cursor.getStringOrNull(
                        RawContacts.SOURCE_ID
                    )
                    val accountType = cursor.getStringOrNull(
                        RawContacts.ACCOUNT_TYPE
                    )
                    val accountName = cursor.getStringOrNull(
                        RawContacts.ACCOUNT_NAME
                    )
                    // An account is only built when both type and name are non-empty. Example:
                    // type "com.google" with an empty name gives no account.
                    val account = if (!accountType.isNullOrEmpty() &&
                        !accountName.isNullOrEmpty()
                    ) {
                        Account(
                            accountType, accountName
                        )
                    } else null
                    // A row is recorded only when at least one of raw id, source id or account is
                    // present, so fully empty rows add nothing.
                    if (rawIdStr != null || sourceId != null || account != null) {
                        contact.rawContactInfos.add(
                            RawContactInfo(
                                rawContactId = rawIdStr,
                                sourceId = sourceId,
                                account = account
                            )
                        )
                    }
                } while (cursor.moveToNext())
            }
        }
    }

    /**
     * Query contacts by filter.
     *
     * Phases:
     *   1. Filter phase: determine which contacts match (id, name, phone, email, group, or all)
     *   2. Load phase: read the Contacts table, apply account filter and limit, then map the
     *      remaining contacts to DTOs chunk by chunk
     *
     * Supports: ids, name (substring), phone (LIKE), email (LIKE), group membership, all contacts.
     * Account filtering applied via RawContacts.
     *
     * @param contentResolver ContentResolver to query contacts
     * @param keysToReturn Set of contact field keys to populate (e.g., "name", "phoneNumbers")
     * @param filter Filter map with keys: "id", "name", "phone", "email", "group", or null for all contacts
     * @param account Optional account to restrict results
     * @param maxCount Maximum number of contacts to return, null = unlimited
     * @return List of mapped contact DTOs matching the criteria
     */
    fun queryContactsByFilter(
        contentResolver: ContentResolver,
        keysToReturn: Set<String>,
        filter: Map<String, Any?>?,
        account: Account?,
        maxCount: Int?
    ): List<Contact> {
        // ── Phase 1: Filter — apply filter criteria ───────────────────
        // No filter = all contacts
        // Group filtering requires cross-table query (Data table membership)
        val prefiltered: List<String>? = when {
            // The branches are checked in order, and only the first present key is used. A filter
            // with both "id" and "name" therefore filters by id alone. A filter with no recognised
            // key falls to else and matches all contacts.
            filter == null -> null
            // A value that is not a List gives null through the safe cast, which then behaves like
            // no filter.
            filter["id"] != null -> filter["id"] as? List<String>
            filter["name"] != null -> {
                val nameFilter = filter["name"] as String
                // The name is URI-encoded and appended to the filter URI, and the provider does
                // the matching. Only contacts in visible groups are kept.
                val uri = Uri.withAppendedPath(
                    Contacts.CONTENT_FILTER_URI, Uri.encode(nameFilter)
                )
                ContactIdQuery.queryIds(
                    contentResolver, uri, "_id", "in_visible_group = 1",
                    arrayOf("_id"), null
                )
            }
            filter["phone"] != null -> {
                val phoneFilter = filter["phone"] as String
                // The pattern wraps the input in wildcards and tests both the number column and
                // the normalized number column. Example: "555" becomes "%555%" and matches any
                // number containing 555.
                ContactIdQuery.queryIds(
                    contentResolver,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    "contact_id",
                    "data1 LIKE ? OR data4 LIKE ?",
                    arrayOf("contact_id"),
                    arrayOf("%$phoneFilter%", "%$phoneFilter%")
                )
            }
            filter["email"] != null -> {
                val emailFilter = filter["email"] as String
                // The email address column is matched with the same substring pattern, for example
                // "bob" becomes "%bob%".
                ContactIdQuery.queryIds(
                    contentResolver,
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    "contact_id",
                    "data1 LIKE ?",
                    arrayOf("contact_id"),
                    arrayOf("%$emailFilter%")
                )
            }
            filter["group"] != null -> {
                // Only a single group id is taken, as a String. The list form keeps the IN clause
                // and the argument list in step.
                val groupIds = listOf(filter["group"] as String)
                val placeholders = groupIds.joinToString(
                    ",", transform = FaultSelector(20) as (String) -> CharSequence
                )
                val conditions = mutableListOf<String>()
                val args = mutableListOf<String>()
                conditions.add("data1 IN ($placeholders)")
                args.addAll(groupIds)
                // The MIME type condition is appended last, so its argument must come last as
                // well. Example: group "5" gives the arguments "5" then the group membership MIME
                // type.
                val selection = conditions.joinToString(" AND ") + " AND mimetype = ?"
                val selectionArgs =
                    (args + "vnd.android.cursor.item/group_membership").toTypedArray()
                ContactIdQuery.queryIds(
                    contentResolver,
                    ContactsContract.Data.CONTENT_URI,
                    "contact_id",
                    selection,
                    arrayOf("contact_id"),
                    selectionArgs
                )
            }
            else -> null
        }

        // clause.selection / clause.selectionArgs applied directly
        // in the shared query below.
        val clause = ContactQuery.buildSelection(prefiltered)

        // ── Phase 2: Setup — photo, projection, cursors ───────────────
        val inputTypes = BooleanValue.inputTypes(keysToReturn)
        // The photo-only case reads the thumbnail straight from the Contacts row instead of
        // loading Data rows.
        val needsThumbnail = hasPhotoOnly(inputTypes)
        val proj = BooleanValue.projection(
            keysToReturn,
            needsThumbnail
        )

        // The projection later used for Data table queries, derived from the requested keys.
        val needsId = BooleanValue.idList(
            keysToReturn
        )

        // Keeps the ids in display-name order. All later filtering and the limit work on this
        // list, so the final result keeps that order.
        val filteredIds = mutableListOf<String>()
        val contactMap = LinkedHashMap<String, MutableContact>()

        // ── Shared cursor pass — read all matching contacts once ──────
        // Account filtering applied after reading, on the full result set
        // (see phase 3 below).
        contentResolver.query(
            Contacts.CONTENT_URI, proj, clause.selection, clause.selectionArgs,
            "${Contacts.DISPLAY_NAME} COLLATE UNICODE ASC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val contactId = cursor.getStringOrEmpty(
                        Contacts._ID
                    )
                    // Rows without an id are skipped and never reach filteredIds.
                    val contact = contactMap.getOrCreateContact(contactId) ?: continue
                    ContactDataReader.readContactFields(cursor, keysToReturn, contact)
                    if (needsThumbnail) {
                        applyPhotoThumbnail(
                            contact, contentResolver, cursor.getStringOrNull(
                                Contacts.PHOTO_THUMBNAIL_URI
                            )
                        )
                    }
                    // Added after the fields are read, so filteredIds holds exactly the contacts
                    // present in contactMap.
                    filteredIds.add(contactId)
                } while (cursor.moveToNext())
            }
        }

        // ── Phase 3: Account filter — filter by account ───────────────
        // Keep only contacts that belong to the given account.
        val accountFiltered = if (account != null) {
            // Builds the set of ids that belong to the account. Contacts not in that set are
            // dropped below, keeping their original order.
            val matchingIds: Set<String> = if (filteredIds.isEmpty()) {
                contentResolver.query(
                    RawContacts.CONTENT_URI,
                    arrayOf(RawContacts.CONTACT_ID),
                    "${RawContacts.ACCOUNT_TYPE} = ? AND ${RawContacts.ACCOUNT_NAME} = ?",
                    arrayOf(account.type, account.name),
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val ids = mutableSetOf<String>()
                        do {
                            cursor.getStringOrNull(RawContacts.CONTACT_ID)?.let {
                                ids.add(it)
                            }
                        } while (cursor.moveToNext())
                        ids.toList()
                    } else emptyList()
                } ?: emptyList()
            } else {
                val rawIds = mutableSetOf<String>()
                // The callable is invoked once per chunk of at most 900 ids. The set it was given
                // is then used as the set of matching ids.
                val action = TaskLambda(account, contentResolver, rawIds, 6)
                // Process the ids in chunks of 900
                for (chunk in filteredIds.chunked(900)) {
                    action(chunk)
                }
                rawIds.toSet()
            }.toSet()
            // Filtering filteredIds, not the matching set, keeps the display-name order and drops
            // any ids that were not read from the Contacts table.
            filteredIds.filter { it in matchingIds }
        } else {
            filteredIds
        }

        // Apply limit after account filtering.
        val finalIds = if (maxCount != null) accountFiltered.take(maxCount)
        else accountFiltered

        // ── Phase 4: Load — map the remaining contacts ────────────────
        if (finalIds.isEmpty()) return emptyList()

        // Collects the converted contacts chunk by chunk, so results come back in finalIds order.
        val accounts = ArrayList<Contact>()

        // Loads the data fields of each chunk and collects the mapped contacts
        val handler = BatchContactLoader(
            inputTypes, needsThumbnail, contentResolver, account,
            keysToReturn, needsId, contactMap, accounts
        )
        // Each chunk of at most 900 ids goes to the batch loader together with the shared
        // contactMap that already holds the base fields.
        for (chunk in finalIds.chunked(900)) {
            handler(chunk)
        }

        return accounts
    }

    /**
     * Query a single contact by ID with specified keys and account filter (DTO).
     *
     * Reuses query() pipeline:
     * 1. Query Contacts table for the specific contact fields (queryContacts)
     * 2. Load data fields in parallel (loadDataInParallel)
     * 3. Convert to Contact DTO
     *
     * @param contentResolver ContentResolver
     * @param contactId Contact ID or lookup key when isLookup = true
     * @param keysToReturn Keys to include
     * @param account Optional account filter
     * @param rawContactIds Optional raw contact IDs hint
     * @param isLookup true if [contactId] is a lookup key
     * @return Contact DTO or null
     */
    fun queryContactById(
        contentResolver: ContentResolver,
        contactId: String,
        keysToReturn: Set<String>,
        account: Account?,
        rawContactIds: List<Long>?,
        isLookup: Boolean
    ): Contact? {
        // A lookup key is resolved through the provider first. If the key cannot be resolved, or
        // the resolved URI has no last segment, the method returns null.
        val resolvedId = if (isLookup) {
            val lookupUri = Uri.withAppendedPath(
                Contacts.CONTENT_LOOKUP_URI, contactId
            )
            val resolved = Contacts.lookupContact(contentResolver, lookupUri)
                ?: return null
            // The last path segment of the resolved contact URI is the numeric contact id used by
            // every later query.
            resolved.lastPathSegment ?: return null
        } else contactId
        // Step 1: Query Contacts table for this specific contact
        val inputTypes = BooleanValue.inputTypes(keysToReturn)
        val needsThumbnail = hasPhotoOnly(inputTypes)
        // Reuses the Contacts table query for a single id. If the row is missing or hidden by the
        // provider, the method returns null.
        val contactMap = queryContacts(
            contentResolver, listOf(resolvedId), keysToReturn, needsThumbnail
        )
        val contact = contactMap[resolvedId] ?: return null
        val needsId = BooleanValue.idList(
            keysToReturn
        )
        // Data rows are loaded only when some MIME type is requested and it is not the photo-only
        // case, whose thumbnail was already read with the Contacts row.
        if (inputTypes.isNotEmpty() && !needsThumbnail) {
            loadDataInParallel(
                contentResolver,
                resolvedId,
                null,
                rawContactIds,
                account,
                keysToReturn,
                needsId,
                inputTypes,
                contactMap,
            )
        }
        // Set after the data merge, so this account list replaces any accounts merged in from the
        // data chunks.
        contact.accounts = ContactRawIds.accountsFor(contentResolver, resolvedId)
        // Raw contact identifiers are queried only when the caller asked for the "identifiers"
        // key, which saves a RawContacts query otherwise.
        if (keysToReturn.contains("identifiers")) {
            loadRawContactInfo(
                contentResolver,
                listOf(resolvedId),
                contactMap
            )
        }
        return contact.toContact(
            keysToReturn, contentResolver
        )
    }

    /**
     * Returns null for a null or empty id so callers can skip the row. Otherwise it returns the
     * existing entry, or inserts a new MutableContact under that key, so each id maps to one
     * object.
     */
    private inline fun LinkedHashMap<String, MutableContact>.getOrCreateContact(id: String?): MutableContact? {
        val key = id.takeIf { !it.isNullOrEmpty() } ?: return null
        return getOrPut(key) { MutableContact(key) }
    }

    /**
     * Folds each partial map into target. Scalar fields keep the target's value when it is
     * non-null, list fields are appended with duplicates kept, and ids missing from target are
     * created.
     */
    private fun mergeContactMaps(
        target: LinkedHashMap<String, MutableContact>,
        source: Map<String, MutableContact>
    ) {
        source.forEach { (id, contact) ->
            val existing =
                target.getOrCreateContact(id) ?: return@forEach
            // The target wins whenever it already has a value, so the first chunk merged fixes
            // these fields.
            existing.displayName = existing.displayName ?: contact.displayName
            val existingPhoto = existing.photo
            val otherPhoto = contact.photo
            existing.photo = when {
                existingPhoto == null -> otherPhoto
                otherPhoto != null ->
                    existingPhoto.merge(otherPhoto)
                else -> existingPhoto
            }
            // When both sides have a name, the name is merged field by field, and each null part
            // in the target is filled from the source. Example: target first "Ann" with no last
            // name, source last "Lee", gives Ann Lee.
            existing.name = when {
                existing.name == null -> contact.name
                contact.name == null -> existing.name
                else -> ContactSource(
                    first = existing.name?.first
                        ?: contact.name?.first,
                    middle = existing.name?.middle
                        ?: contact.name?.middle,
                    last = existing.name?.last
                        ?: contact.name?.last,
                    prefix = existing.name?.prefix
                        ?: contact.name?.prefix,
                    suffix = existing.name?.suffix
                        ?: contact.name?.suffix,
                    nickname = existing.name?.nickname
                        ?: contact.name?.nickname,
                    firstPhonetic = existing.name?.firstPhonetic
                        ?: contact.name?.firstPhonetic,
                    middlePhonetic = existing.name?.middlePhonetic
                        ?: contact.name?.middlePhonetic,
                    lastPhonetic = existing.name?.lastPhonetic
                        ?: contact.name?.lastPhonetic,
                )
            }
            // Each data chunk covers different MIME types, so appending normally joins disjoint
            // lists. Merging the same source twice would duplicate the entries.
            existing.phones.addAll(contact.phones)
            existing.emails.addAll(contact.emails)
            existing.addresses.addAll(contact.addresses)
            existing.organizations.addAll(contact.organizations)
            existing.websites.addAll(contact.websites)
            existing.socialMedias.addAll(contact.socialMedias)
            existing.events.addAll(contact.events)
            existing.relations.addAll(contact.relations)
            existing.notes.addAll(contact.notes)
            existing.isFavorite = existing.isFavorite ?: contact.isFavorite
            existing.customRingtone =
                existing.customRingtone ?: contact.customRingtone
            existing.sendToVoicemail =
                existing.sendToVoicemail ?: contact.sendToVoicemail
            existing.lastUpdatedTimestamp =
                existing.lastUpdatedTimestamp ?: contact.lastUpdatedTimestamp
            // Accounts are taken from the source only when the target has none. They are not
            // combined.
            if (existing.accounts.isEmpty()) {
                existing.accounts = contact.accounts
            }
        }
    }

    /**
     * Load data fields for the requested MIME types.
     *
     * The MIME types are split into at most four chunks; a single chunk is loaded
     * on the calling thread, several chunks are loaded in parallel on the executor.
     */
    fun loadDataInParallel(
        resolver: ContentResolver,
        contactId: String?,
        contactIds: List<String>?,
        rawContactIds: List<Long>?,
        account: Account?,
        keysToReturn: Set<String>,
        needsId: List<String>,
        inputTypes: Set<String>,
        contactMap: LinkedHashMap<String, MutableContact>
    ) {
        // MIME types are split into at most four nearly equal chunks. Example: 6 types give
        // workerCount 4 and chunkSize (6+3)/4 = 2, so three chunks of 2. Five types give chunks of
        // 2, 2 and 1.
        val mimeChunks = if (inputTypes.isEmpty()) emptyList()
        else inputTypes.toList().let { all ->
            val coreCount = 4
            val workerCount = minOf(coreCount, all.size)
            val chunkSize = (all.size + workerCount - 1) / workerCount
            all.chunked(chunkSize).map { it.toSet() }
        }
        if (mimeChunks.isEmpty()) return

        // With a single chunk, the thread-pool handoff is skipped and the load runs on the calling
        // thread.
        if (mimeChunks.size == 1) {
            mergeContactMaps(
                contactMap,
                loadDataChunk(
                    resolver,
                    contactId,
                    contactIds,
                    rawContactIds,
                    account,
                    keysToReturn,
                    needsId,
                    mimeChunks.first(),
                )
            )
            return
        }

        // All chunks are submitted before any result is awaited, so the queries run at the same
        // time on the shared pool.
        val futures = mimeChunks.map { mimeTypeSet ->
            executor.submit(
                ApplyPlacementAction(
                    resolver,
                    contactId,
                    contactIds,
                    rawContactIds,
                    account,
                    keysToReturn,
                    needsId,
                    mimeTypeSet,
                )
            )
        }

        // Results are merged in submission order, not completion order, so the merge order and the
        // first-wins fields are fixed. future.get blocks, and rethrows a task failure wrapped in
        // ExecutionException.
        for (future in futures) {
            mergeContactMaps(contactMap, future.get())
        }
    }

    /**
     * Builds one Data table query for a single MIME type chunk and returns a fresh map, so
     * parallel chunks never share mutable state. The caller merges the result.
     */
    internal fun loadDataChunk(
        resolver: ContentResolver,
        contactId: String?,
        contactIds: List<String>?,
        rawContactIds: List<Long>?,
        account: Account?,
        keys: Set<String>,
        needsId: List<String>,
        mimeTypes: Set<String>
    ): LinkedHashMap<String, MutableContact> {
        val map = LinkedHashMap<String, MutableContact>()
        val conditions = mutableListOf<String>()
        val selectionArgs = mutableListOf<String>()
        // A single contactId takes precedence over contactIds. When neither is given, the query is
        // not limited by contact.
        if (contactId != null) {
            conditions.add("${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?")
            selectionArgs.add(contactId)
        } else if (!contactIds.isNullOrEmpty()) {
            val placeholders = contactIds.joinToString(
                ",", transform = FaultSelector(22) as (String) -> CharSequence
            )
            conditions.add("${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} IN ($placeholders)")
            selectionArgs.addAll(contactIds)
        }
        // This condition has no argument. Every other condition appends its arguments in the same
        // order it is added, which the positional binding of selectionArgs relies on.
        conditions.add("${ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP} = 1")
        if (mimeTypes.isNotEmpty()) {
            val placeholders = mimeTypes.joinToString(
                ",", transform = FaultSelector(23) as (String) -> CharSequence
            )
            conditions.add("${ContactsContract.Data.MIMETYPE} IN ($placeholders)")
            selectionArgs.addAll(mimeTypes)
        }
        // Raw contact ids restrict the rows to the given raw contacts or account
        val rawIds = when {
            // Explicit raw contact ids take precedence over any account lookup. An empty list adds
            // no raw contact restriction, because of the non-empty check below.
            rawContactIds != null -> rawContactIds
            account != null && !contactIds.isNullOrEmpty() -> {
                val ids = mutableListOf<Long>()
                // The callable is invoked once per chunk of at most 900 contact ids, and the raw
                // ids it collects are used in the restriction below.
                val action = TaskLambda(account, resolver, ids, 7)
                // Process the ids in chunks of 900
                for (chunk in contactIds.chunked(900)) {
                    action(chunk)
                }
                ids
            }
            account != null && contactId != null ->
                ContactRawIds.rawContactIdsFor(account, resolver, contactId)
            else -> null
        }
        // Example: contactId "42", two MIME types and raw id 7 give the arguments "42", the two
        // MIME strings, then "7".
        if (!rawIds.isNullOrEmpty()) {
            val placeholders = rawIds.joinToString(
                ",",
                transform = ValueConverter(14) as (Long) -> CharSequence
            )
            conditions.add("${ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID} IN ($placeholders)")
            selectionArgs.addAll(rawIds.map { it.toString() })
        }
        val selection = conditions.joinToString(" AND ")
        // Passes null instead of an empty array when no condition carries an argument.
        val selectionArgs2 = if (selectionArgs.isNotEmpty()) selectionArgs.toTypedArray()
        else null
        val sort: String? = null
        // Query the Data table for all MIME types of this chunk in one cursor
        val dataUri = ContactsContract.Data.CONTENT_URI
        resolver.query(
            dataUri,
            needsId.toTypedArray(),
            selection,
            selectionArgs2,
            sort
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val cid = cursor.getStringOrEmpty(
                        ContactsContract.Data.CONTACT_ID
                    )
                    // Rows with an empty contact id are skipped. Rows of one contact accumulate
                    // into one MutableContact.
                    val contact = map.getOrCreateContact(cid) ?: continue
                    ContactDataReader.readDataFields(
                        cursor, keys, contact
                    )
                } while (cursor.moveToNext())
            }
        }
        return map
    }

    /**
     * Check if only photo key is requested (fast thumbnail path).
     */
    private fun hasPhotoOnly(inputTypes: Set<String>): Boolean {
        // True only for exactly one requested type that is the photo MIME type. For example, photo
        // alone gives true, while photo together with phone gives false.
        return inputTypes.size == 1 && inputTypes.contains(
            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
        )
    }

}
