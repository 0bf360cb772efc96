/*
 * Wraps ContactLoader.loadDataChunk in a Callable so the loading can be submitted to an executor,
 * passing every constructor argument through unchanged.
 */
package app.contacts

import android.content.ContentResolver
import app.contact.Account
import contact.MutableContact
import java.util.concurrent.Callable

/** Loads one MIME-type chunk of Data rows on ContactLoader's executor. */
class ApplyPlacementAction(
    private val resolver: ContentResolver,
    private val contactId: String?,
    private val contactIds: List<String>?,
    private val rawContactIds: List<Long>?,
    private val account: Account?,
    private val keys: Set<String>,
    private val needsId: List<String>,
    private val mimeTypes: Set<String>,
) : Callable<LinkedHashMap<String, MutableContact>> {
    /**
     * The load runs on whichever thread executes call, and any exception it throws surfaces
     * through that executor's future.
     */
    override fun call(): LinkedHashMap<String, MutableContact> =
        ContactLoader.loadDataChunk(resolver, contactId, contactIds, rawContactIds, account, keys, needsId, mimeTypes)
}
