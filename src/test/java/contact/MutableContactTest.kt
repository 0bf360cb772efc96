/*
 * Checks MutableContact.toContact on duplicates and order. An exact repeat of a phone should be
 * dropped, and the phone marked primary through its ContactLink should come first. Two emails that
 * differ only in case and a trailing space should become one.
 */
package contact

import app.contact.properties.Email
import app.contact.properties.Label
import app.contact.properties.Phone
import app.contacts.ContactLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MutableContactTest {

    @Test
    fun `toContact drops repeated phones and emails and puts the primary first`() {
        val contact = MutableContact("1", displayName = "Ann")
        contact.phones += Phone("555", label = Label("mobile"))
        contact.phones += Phone("555", label = Label("mobile"))
        contact.phones += Phone("777", label = Label("work"), metadata = ContactLink(dataId = "3", isPrimary = true))
        contact.emails += Email("Ann@Example.org ")
        contact.emails += Email("ann@example.org")

        val result = contact.toContact(setOf("phone", "email"), RuntimeEnvironment.getApplication().contentResolver)

        // Only one 555 remains, placed after the primary 777.
        assertEquals(listOf("777", "555"), result.phones.map { it.number })
        assertEquals(1, result.emails.size)
        assertNull(result.androidData)
        // The requested property set is carried into meta unchanged, and androidData stays null
        // for this contact.
        assertEquals(setOf("phone", "email"), result.meta?.properties)
    }
}
