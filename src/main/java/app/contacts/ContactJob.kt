/*
 * Runs one deferred action picked by the integer mode each time the job is invoked as a function.
 * Mode 0 appends name-replacement operations for a raw contact to a list supplied by the caller.
 * Mode 1 passes a string to a listener. Mode 2 and every other value hand the id and an optional
 * Long to an event loop's schedule. Target and argument are cast without checks, so a target that
 * does not match the mode throws ClassCastException only when the job runs.
 */
package app.contacts

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.landevan.pro.vpn.wg.ArxPlacementVpnService
import events.ContactListener
import java.io.Serializable
import app.contact.Contact
import operations.ContactSource
import state.ResultHolder
import worker.EventLoop

/**
 * Deferred task whose [mode] selects what [target] is:
 * 0 a [Contact] whose name operations are appended to a list,
 * 1 a [ContactListener] notified when its id still matches,
 * 2 an [ArxPlacementVpnService] and otherwise a [ResultHolder], both forwarding to their loop.
 */
class ContactJob(
    private val target: Any,
    private val argument: Serializable?,
    private val rawContactId: Long,
    private val mode: Int
) : () -> Unit {
    /**
     * Fixes mode 1 and stores type as the argument, which invoke later passes to onContactChanged.
     */
    constructor(rawContactId: Long, listener: ContactListener, type: String) : this(listener, type, rawContactId, 1)

    override fun invoke() {
        when (mode) {
            1 -> {
                val listener = target as ContactListener
                // Events for any other contact id are dropped silently.
                if (rawContactId == listener.id) {
                    listener.onContactChanged(argument as String)
                }
            }

            0 -> {
                val contact = target as Contact
                val ops = argument as ArrayList<ContentProviderOperation>
                val source = contact.name
                // With a null name nothing is appended, so existing name and nickname rows are not
                // deleted either.
                if (source != null) {
                    // The delete goes first because a batch applies operations in order, so the
                    // new rows replace the old ones rather than adding to them.
                    ops += ArrayList<ContentProviderOperation>().apply {
                        add(
                            ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                                .withSelection(
                                    "raw_contact_id = ? AND (mimetype = ? OR mimetype = ?)",
                                    arrayOf(rawContactId.toString(), StructuredName.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE)
                                )
                                .build()
                        )
                        add(source.toOperation(rawContactId, 0, includeRaw = false))
                        // The nickname operation is added only when hasExtra returns non-null.
                        if (ContactSource.hasExtra(source.nickname) != null) add(source.toAltOperation(rawContactId, 0, includeRaw = false))
                    }
                }
            }

            2 -> {
                val service = target as ArxPlacementVpnService
                service.loop.schedule(rawContactId, argument as Long?)
            }

            else -> {
                // This branch covers every mode other than 0, 1 and 2, and holder.value must be an
                // EventLoop.
                val holder = target as ResultHolder
                (holder.value as EventLoop).schedule(rawContactId, argument as Long?)
            }
        }
    }
}
