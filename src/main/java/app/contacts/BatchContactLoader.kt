/*
 * Loads one batch of contact ids into a shared cache and then copies the finished contacts into
 * the caller's output. The loader is invoked with a list of id strings. Both modes run the same
 * steps in the same order: an optional parallel data fetch into the cache, an account lookup
 * written onto each cached entry, raw contact info when "identifiers" is requested, and finally
 * conversion with toContact. Mode 0 passes one account to the fetch and appends the results to a
 * list. Mode 1 derives raw contact ids from per-id account lists and writes the results into a map
 * keyed by id.
 */
package app.contacts

import accounts.Account
import android.content.ContentResolver
import contact.MutableContact
import app.core2.ContactRawIds
import app.contact.Contact
import selection.IdList
import selection.InputTypeSet

/**
 * Loads one batch of contacts from [cache]; mode 0 appends the results to a list,
 * mode 1 stores them in a map keyed by contact id.
 */
class BatchContactLoader
/**
 * In mode 0, options holds an Account? and output an ArrayList. In mode 1, options holds the
 * per-id account map and output a LinkedHashMap. The casts in invoke rely on the public
 * constructors keeping this pairing.
 */
private constructor(
    private val pendingIds: InputTypeSet,
    private val skipFetch: Boolean,
    private val resolver: ContentResolver,
    private val options: Any?,
    private val requestedFields: Set<String>,
    private val idList: IdList,
    private val cache: LinkedHashMap<String, MutableContact>,
    private val output: Any,
    private val mode: Int,
) : (Any?) -> Any? {
    constructor(
        pendingIds: InputTypeSet,
        skipFetch: Boolean,
        resolver: ContentResolver,
        requestedFields: Set<String>,
        idList: IdList,
        cache: LinkedHashMap<String, MutableContact>,
        lookupKeyById: Map<String, List<Account>>,
        out: LinkedHashMap<String, Contact?>,
    ) : this(pendingIds, skipFetch, resolver, lookupKeyById, requestedFields, idList, cache, out, 1)

    constructor(
        pendingIds: InputTypeSet,
        skipFetch: Boolean,
        resolver: ContentResolver,
        account: Account?,
        requestedFields: Set<String>,
        idList: IdList,
        cache: LinkedHashMap<String, MutableContact>,
        out: ArrayList<Contact>,
    ) : this(pendingIds, skipFetch, resolver, account, requestedFields, idList, cache, out, 0)

    /**
     * Parameter is [List] of contact ids.
     */
    override fun invoke(ids: Any?): Any? = when (mode) {
        0 -> {
            val stable = ids as List<String>
            // The fetch runs only when input types are pending and skipFetch is false; otherwise
            // entries already in the cache are used as they are.
            if (pendingIds.isNotEmpty() && !skipFetch) {
                ContactLoader.loadDataInParallel(resolver, null, stable, null, options as Account?, requestedFields, idList, pendingIds, cache)
            }
            val accountsById = ContactRawIds.queryAccounts(resolver, stable)
            // Ids with no cache entry are skipped. A cached id with no accounts gets an empty
            // list, replacing any earlier value.
            stable.forEach { id -> cache[id]?.accounts = accountsById[id] ?: emptyList() }
            if ("identifiers" in requestedFields) {
                ContactLoader.loadRawContactInfo(resolver, stable, cache)
            }
            val out = output as ArrayList<Contact>
            // Ids missing from the cache yield no contact, so fewer contacts than ids may be
            // appended; the order follows the id list.
            stable.mapNotNull { cache[it]?.toContact(requestedFields, resolver) }.also { out.addAll(it) }
            Unit
        }

        else -> {
            val stable = ids as List<String>
            val lookupKeyById = options as Map<String, List<Account>>
            val out = output as LinkedHashMap<String, Contact?>
            val targetAccounts = ArrayList<Account>()
            // Accounts from every id in the batch are pooled into one list, so the same account
            // can appear more than once.
            stable.forEach { targetAccounts.addAll(lookupKeyById[it] ?: emptyList()) }

            if (pendingIds.isNotEmpty() && !skipFetch) {
                // Raw ids are looked up for each pooled account against each id. For example, 2
                // ids with one account each give 2 × 2 = 4 lookups. With no accounts, null is
                // passed instead.
                ContactLoader.loadDataInParallel(resolver, null, stable, targetAccounts.flatMap { a -> stable.flatMap { ContactRawIds.rawContactIdsFor(a, resolver, it) } }.takeIf { targetAccounts.isNotEmpty() }, null, requestedFields, idList, pendingIds, cache)
            }
            val accountsById = ContactRawIds.queryAccounts(resolver, stable)
            stable.forEach { id -> cache[id]?.accounts = accountsById[id] ?: emptyList() }
            if ("identifiers" in requestedFields) {
                ContactLoader.loadRawContactInfo(resolver, stable, cache)
            }
            // Ids missing from the cache get no map entry, and an id already in the map is
            // overwritten.
            stable.forEach { id -> cache[id]?.let { out[id] = it.toContact(requestedFields, resolver) } }
            Unit
        }
    }
}
