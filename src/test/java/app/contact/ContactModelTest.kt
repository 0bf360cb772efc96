/*
 * Tests the contact model. A fully filled contact must survive a JSON round trip unchanged, and
 * the phone and email properties must build content-provider inserts with the expected columns.
 */
package app.contact

import android.content.ContentProviderResult
import android.net.Uri
import app.account.Account
import app.contact.properties.Address
import app.contact.properties.Email
import app.contact.properties.Event
import app.contact.properties.Label
import app.contact.properties.Name
import app.contact.properties.Phone
import app.contacts.ContactLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactModelTest {

    @Test
    fun `a contact survives toJson and fromJson`() {
        val raw = RawContactInfo("42", "src", Account("com.example", "ann@example.com"))
        // The contact fills the nested name, a labelled phone with link metadata, an address, an
        // event without a year and the Android data, so each serializer is exercised.
        val contact = Contact(
            "7", "Ann Lee",
            name = Name(first = "Ann", last = "Lee", nickname = "Annie"),
            phones = listOf(Phone("+1 555", label = Label("custom", "Boat"), metadata = ContactLink("42", "9", true, false))),
            emails = listOf(Email("ann@example.com")),
            addresses = listOf(Address(city = "Oslo", label = Label("work"))),
            events = listOf(Event(null, 5, 12)),
            androidData = AndroidData(true, null, false, 1700L, AndroidIdentifiers("lk", listOf(raw)), null),
            meta = ContactMetadata(setOf("phone", "identifiers"), listOf(raw)),
        )
        assertEquals(contact, Contact.fromJson(contact.toJson()))
    }

    @Test
    fun `insert operations write value, type and label and point at the raw contact`() {
        val phoneOp = Phone("+1 555", label = Label("custom", "Boat")).toOperation(rawContactId = 3, includeRaw = true)
        // Four results whose URIs end in the raw contact ids 40 to 43.
        val results = Array(4) { ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/${40 + it}")) }
        // With includeRaw, rawContactId 3 is a back reference to result 3, so the insert resolves
        // to id 43.
        val values = phoneOp.resolveValueBackReferences(results, 4)!!
        assertEquals(43L, values.getAsLong("raw_contact_id"))
        assertEquals("vnd.android.cursor.item/phone_v2", values.getAsString("mimetype"))
        assertEquals("+1 555", values.getAsString("data1"))
        // A custom label gives type 0 and writes the label text to data3.
        assertEquals(0, values.getAsInteger("data2"))
        assertEquals("Boat", values.getAsString("data3"))

        // A fixed raw contact id needs no back reference, and the email value is stored trimmed.
        val emailValues = Email(" ann@example.com ", Label("work")).toInsertOperation(7L).resolveValueBackReferences(results, 0)!!
        assertEquals(7L, emailValues.getAsLong("raw_contact_id"))
        assertEquals("ann@example.com", emailValues.getAsString("data1"))
        // The work label maps to type 2 and, not being custom, writes no data3.
        assertEquals(2, emailValues.getAsInteger("data2"))
        assertFalse(emailValues.containsKey("data3"))
    }
}
