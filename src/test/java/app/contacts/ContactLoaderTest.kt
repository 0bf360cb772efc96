package app.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import app.account.Account
import app.contact.Contact
import app.contact.properties.Email
import app.contact.properties.Name
import app.contact.properties.Phone
import app.core2.ContactRawIds
import app.core2.buildInsertOperations
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A small contacts provider on SQLite: raw contacts make their contact, a name row sets its display name; groups. */
class FakeContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, in_visible_group INTEGER DEFAULT 1, contact_last_updated_timestamp INTEGER, starred INTEGER, custom_ringtone TEXT, send_to_voicemail INTEGER, lookup TEXT, photo_thumb_uri TEXT)")
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, sourceid TEXT, account_type TEXT, account_name TEXT, deleted INTEGER DEFAULT 0)")
        db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, " +
            (1..15).joinToString { "data$it" } + ")")
        db.execSQL("CREATE VIEW data AS SELECT data_rows.*, raw_contacts.contact_id, contacts.in_visible_group FROM data_rows " +
            "JOIN raw_contacts ON raw_contacts._id = raw_contact_id JOIN contacts ON contacts._id = raw_contacts.contact_id")
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, account_type TEXT, account_name TEXT)")
        return true
    }

    private fun table(uri: Uri): String = when (uri.pathSegments[0]) {
        "raw_contacts" -> "raw_contacts"
        "data" -> "data"
        "groups" -> "groups"
        else -> "contacts"
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        var where = selection
        var whereArgs = args
        if (uri.pathSegments.getOrNull(1) == "filter") {
            where = "display_name LIKE ?" + (selection?.let { " AND ($it)" } ?: "")
            whereArgs = arrayOf("%${uri.lastPathSegment}%") + (args ?: emptyArray())
        } else if (uri.pathSegments.getOrNull(1) == "lookup") {
            where = "lookup = ?"
            whereArgs = arrayOf(uri.pathSegments[2])
        } else if (uri.pathSegments.getOrNull(1) in setOf("phones", "emails")) {
            val kind = if (uri.pathSegments[1] == "phones") ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE else ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            where = "mimetype = '$kind'" + (selection?.let { " AND ($it)" } ?: "")
        }
        return db.query(table(uri), projection, where, whereArgs, null, null, sort?.replace("COLLATE UNICODE", ""))
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val v = ContentValues(values)
        if (table(uri) == "raw_contacts") {
            v.put("contact_id", db.insert("contacts", null, ContentValues().apply { putNull("display_name") }))
        }
        val id = db.insert(if (table(uri) == "data") "data_rows" else table(uri), null, v)
        if (table(uri) == "data" && v.getAsString("mimetype") == ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE) {
            val name = listOfNotNull(v.getAsString("data2"), v.getAsString("data3")).joinToString(" ")
            db.execSQL("UPDATE contacts SET display_name = ? WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)", arrayOf(name, v.getAsLong("raw_contact_id")))
        }
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        db.update(if (table(uri) == "data") "data_rows" else table(uri), values, selection, args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        if (table(uri) == "contacts" && uri.pathSegments.size > 1) {
            db.delete("data_rows", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id = ?)", arrayOf(uri.lastPathSegment))
            db.delete("raw_contacts", "contact_id = ?", arrayOf(uri.lastPathSegment))
            return db.delete("contacts", "_id = ?", arrayOf(uri.lastPathSegment))
        }
        return db.delete(if (table(uri) == "data") "data_rows" else table(uri), selection, args)
    }

    override fun getType(uri: Uri): String? = null
}

@RunWith(RobolectricTestRunner::class)
class ContactLoaderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver.also {
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    }
    private val keys = setOf("name", "phone")

    private fun insert(first: String, last: String, number: String, email: String, account: Account? = null) {
        val contact = Contact(id = null, displayName = null, name = Name(first = first, last = last), phones = listOf(Phone(number)),
            emails = listOf(Email(email)))
        resolver.applyBatch(ContactsContract.AUTHORITY, buildInsertOperations(contact, account, 0, 0, null))
    }

    private fun names(filter: Map<String, Any?>?) =
        ContactLoader.queryContactsByFilter(resolver, keys, filter, null, null).map { it.displayName }

    @Test
    fun `id, name, phone, email, group and account filters keep only matching contacts, sorted by name and limited`() {
        insert("Grace", "Hopper", "555-0202", "grace@example.org")
        insert("Ada", "Lovelace", "555-0101", "ada@example.com", Account("com.example", "ada"))
        assertEquals(listOf("Ada Lovelace", "Grace Hopper"), names(null))
        assertEquals(listOf("Grace Hopper"), names(mapOf("name" to "Hop")))
        assertEquals(listOf("Ada Lovelace"), names(mapOf("phone" to "0101")))
        assertEquals(listOf("Grace Hopper"), names(mapOf("email" to "example.org")))
        assertEquals(listOf("Grace Hopper"), names(mapOf("id" to listOf("1"))))
        assertEquals(listOf("Ada Lovelace"), ContactLoader.queryContactsByFilter(resolver, keys, null, Account("com.example", "ada"), null).map { it.displayName })
        val ada = ContactRawIds.load(resolver).last()
        resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put("raw_contact_id", ada); put("mimetype", ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE); put("data1", "7")
        })
        assertEquals(listOf("Ada Lovelace"), names(mapOf("group" to "7")))
        assertEquals(listOf("Ada Lovelace"), ContactLoader.queryContactsByFilter(resolver, keys, null, null, 1).map { it.displayName })
    }
}
