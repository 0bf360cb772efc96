package plugin.channel

import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import app.contacts.FakeContactsProvider
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ContactsChannelTest {
    private val messenger = run {
        Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        start.AppStart().start()
    }

    private fun call(method: String, args: Map<String, Any?>): Any? {
        var answer: Any? = Unit
        messenger.invokeFromDart(FlutterContactsPlugin.CHANNEL, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "$errorCode: $errorMessage" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        val end = System.currentTimeMillis() + 5000
        while (answer == Unit && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return answer
    }

    private fun names() = (call("select", mapOf("properties" to listOf("name", "phone"))) as List<Map<String, Any?>>)
        .map { it["displayName"] to (it["phones"] as List<Map<String, Any?>>).map { p -> p["number"] } }

    @Test
    fun `an inserted contact is selected back and a delete removes it`() {
        val contact = mapOf("id" to null, "displayName" to null, "name" to mapOf("first" to "Ada", "last" to "Lovelace"),
            "phones" to listOf(mapOf("number" to "555-0101")))
        val id = call("insert", mapOf("contact" to contact)) as String
        assertEquals(listOf("Ada Lovelace" to listOf("555-0101")), names())
        assertEquals(1, call("delete", mapOf("ids" to listOf(id))))
        assertEquals(emptyList<Any>(), names())
    }

    @Test
    fun `an update rewrites name and phone of a contact without account`() {
        val contact = mapOf("id" to null, "displayName" to null, "name" to mapOf("first" to "Grace", "last" to "Hopper"),
            "phones" to listOf(mapOf("number" to "555-0202")))
        val id = call("insert", mapOf("contact" to contact)) as String
        val changed = contact + mapOf("id" to id, "name" to mapOf("first" to "Grace", "last" to "Murray"), "phones" to listOf(mapOf("number" to "555-0303")))
        assertEquals(null, call("update", mapOf("contact" to changed, "properties" to listOf("name", "phone"))))
        assertEquals(listOf("Grace Murray" to listOf("555-0303")), names())
    }

    @Test
    fun `get by lookup key gives identifiers and raw data rows, getGroup counts members, select reads the thumbnail`() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val id = call("insert", mapOf("contact" to mapOf("id" to null, "displayName" to null, "name" to mapOf("first" to "Ada")),
            "account" to mapOf("type" to "com.example", "name" to "ann@example.com"))) as String
        val thumb = "content://com.example/thumb/1"
        resolver.update(ContactsContract.Contacts.CONTENT_URI, ContentValues().apply { put("lookup", "lk-ada"); put("photo_thumb_uri", thumb) }, "_id = ?", arrayOf(id))
        resolver.insert(ContactsContract.Groups.CONTENT_URI, ContentValues().apply { put("_id", 7); put("title", "Friends") })
        resolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
            put("raw_contact_id", id); put("mimetype", ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE); put("data1", "7")
        })
        val android = (call("get", mapOf("id" to "lk-ada", "isLookup" to true, "properties" to listOf("identifiers", "debugData"))) as Map<String, Any?>)["android"] as Map<String, Any?>
        val identifiers = android["identifiers"] as Map<String, Any?>
        assertEquals("lk-ada", identifiers["lookupKey"])
        assertEquals(listOf(id), (identifiers["rawContacts"] as List<Map<String, Any?>>).map { it["rawContactId"] })
        assertEquals(setOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE),
            (android["debugData"] as Map<String, Any?>).keys)
        assertEquals(mapOf("name" to "Friends", "id" to "7", "contactCount" to 1), call("getGroup", mapOf("groupId" to "7", "includeCount" to true)))
        shadowOf(resolver).registerInputStream(Uri.parse(thumb), byteArrayOf(1, 2).inputStream())
        val photo = (call("select", mapOf("properties" to listOf("photo"))) as List<Map<String, Any?>>).single()["photo"] as Map<String, Any?>
        assertEquals(listOf<Byte>(1, 2), (photo["thumbnail"] as ByteArray).toList())
    }

    @Test
    fun `an update of a missing contact answers flutter_contacts_error`() {
        val answer = call("update", mapOf("contact" to mapOf("id" to "99", "displayName" to null), "properties" to listOf("name")))
        assertEquals("flutter_contacts_error: Failed to handle update: Contact 99 not found", answer)
    }
}
