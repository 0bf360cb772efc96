package plugin.channel

import android.content.ContentUris
import android.content.Context
import android.provider.ContactsContract
import app.account.Account
import app.contact.Contact
import app.contacts.ContactLoader
import app.core2.buildDiffOperations
import app.core2.buildInsertOperations
import app.core2.buildUpdateOperation
import app.support.ContactGroups
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService

/** The flutter_contacts channel's handlers: select, get (by id or lookup key), getGroup, insert, update and delete, each off the main thread. */
@Suppress("UNCHECKED_CAST")
internal class ContactsMethodHandlers(private val context: Context, private val executor: ExecutorService) : MapMethodHandler() {
    private val resolver = context.contentResolver

    private fun handler(body: (MethodCall) -> Any?) = object : AsyncMethodHandler(context, executor) {
        override fun handle(call: MethodCall, result: MethodChannel.Result) = reply(result, body(call))
    }

    private fun account(call: MethodCall) = call.argument<Map<String, Any?>>("account")?.let(Account::fromJson)

    private fun properties(call: MethodCall) = call.argument<List<String>>("properties")?.toSet() ?: emptySet()

    private val handlers: Map<String, *> = mapOf(
        "select" to handler { call ->
            ContactLoader.queryContactsByFilter(
                resolver, properties(call), call.argument<Map<String, Any?>>("filter"), account(call), call.argument<Int>("limit"),
            ).map { it.toJson() }
        },
        "get" to handler { call ->
            ContactLoader.queryContactById(resolver, call.argument<String>("id")!!, properties(call), account(call),
                call.argument<List<Number>>("rawContactIds")?.map { it.toLong() }, call.argument<Boolean>("isLookup") == true)?.toJson()
        },
        "getGroup" to handler { call ->
            ContactGroups.getGroup(resolver, call.argument<String>("groupId")!!, call.argument<Boolean>("includeCount") == true)?.toMap()
        },
        "insert" to handler { call ->
            val contact = Contact.fromJson(call.argument<Map<String, Any?>>("contact")!!)
            val results = resolver.applyBatch(ContactsContract.AUTHORITY, buildInsertOperations(contact, account(call), 0, 0, null))
            val rawId = results[0].uri!!.lastPathSegment!!
            resolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.CONTACT_ID),
                "${ContactsContract.RawContacts._ID} = ?", arrayOf(rawId), null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        },
        "update" to handler { call ->
            val contact = Contact.fromJson(call.argument<Map<String, Any?>>("contact")!!)
            val properties = properties(call)
            val id = contact.id!!
            val old = ContactLoader.queryContactById(resolver, id, properties, null, null, false)
                ?: throw IllegalArgumentException("Contact $id not found")
            val rawId = resolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts._ID),
                "${ContactsContract.RawContacts.CONTACT_ID} = ?", arrayOf(id), null)!!.use { it.moveToFirst(); it.getLong(0) }
            val ops = buildDiffOperations(resolver, old, contact, properties, rawId)
            buildUpdateOperation(id.toLong(), contact)?.let { ops.add(it) }
            resolver.applyBatch(ContactsContract.AUTHORITY, ops)
            null
        },
        "delete" to handler { call ->
            call.argument<List<String>>("ids")!!.sumOf {
                resolver.delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, it.toLong()), null, null)
            }
        },
    )

    override fun getHandlers(): Map<String, *> = handlers
}
