package plugin.channel

import android.provider.ContactsContract
import app.contacts.FakeContactsProvider
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
    fun `an update of a missing contact answers flutter_contacts_error`() {
        val answer = call("update", mapOf("contact" to mapOf("id" to "99", "displayName" to null), "properties" to listOf("name")))
        assertEquals("flutter_contacts_error: Failed to handle update: Contact 99 not found", answer)
    }
}
