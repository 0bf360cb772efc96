/*
 * Feeds three contact data rows through ContactDataReader.readDataFields, one cursor position at a
 * time, and checks the MutableContact it fills: a phone with a custom label, its row id and
 * primary flag, a birthday without a year, and a nickname placed on the name.
 */
package app.core2

import android.database.MatrixCursor
import contact.MutableContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactDataReaderTest {

    @Test
    fun `data rows become labelled properties with their row ids`() {
        // The column names follow the Android contacts data table, and each row supplies a mime
        // type, a row id, a raw contact id and the generic data1 to data3 values.
        val cursor = MatrixCursor(arrayOf("mimetype", "_id", "raw_contact_id", "data1", "data2", "data3", "is_primary"))
        // Type 0 with text in data3 is expected to become the custom label "Boat", and is_primary
        // 1 is expected to become isPrimary true.
        cursor.addRow(arrayOf<Any?>("vnd.android.cursor.item/phone_v2", 11L, 4L, "555", 0, "Boat", 1))
        // "--05-12" has no year part, so the event keeps a null year, and type 3 is expected to
        // map to the birthday label.
        cursor.addRow(arrayOf<Any?>("vnd.android.cursor.item/contact_event", 12L, 4L, "--05-12", 3, null, 0))
        cursor.addRow(arrayOf<Any?>("vnd.android.cursor.item/nickname", 13L, 4L, "Annie", 1, null, 0))
        val contact = MutableContact("1")
        // readDataFields handles only the current row, so the loop advances the cursor itself and
        // passes an empty set as the second argument each time.
        while (cursor.moveToNext()) ContactDataReader.readDataFields(cursor, emptySet(), contact)

        val phone = contact.phones.single()
        assertEquals("custom" to "Boat", phone.label.type to phone.label.customLabel)
        assertEquals("11", phone.metadata?.dataId)
        assertEquals(true, phone.metadata?.isPrimary)
        val event = contact.events.single()
        assertNull(event.year)
        assertEquals(listOf(5, 12, "birthday"), listOf(event.month, event.day, event.label.type))
        assertEquals("Annie", contact.name?.nickname)
    }
}
