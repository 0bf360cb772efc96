/*
 * Checks how AutofillHelper.classify turns a view node's autofill hints, input type and id into a
 * field kind. It also checks how the boolean argument changes the answer, since with false a
 * username hint gives null.
 */
package app.autofill

import android.app.assist.AssistStructure.ViewNode
import android.text.InputType
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FieldClassificationTest {
    /**
     * ViewNode has no public setters, so the helper writes its private fields by reflection, with
     * the autofill type always set to text.
     */
    private fun node(hints: Array<String>? = null, inputType: Int = InputType.TYPE_CLASS_TEXT, idEntry: String? = null): ViewNode =
        ViewNode().apply {
            for ((name, value) in listOf("mAutofillHints" to hints, "mInputType" to inputType, "mIdEntry" to idEntry, "mAutofillType" to View.AUTOFILL_TYPE_TEXT)) {
                ViewNode::class.java.getDeclaredField(name).apply { isAccessible = true }.set(this, value)
            }
        }

    @Test
    fun `hints, input types and ids give the field kind`() {
        // A password hint is classified even when the flag is false.
        assertEquals(FieldKind.PASSWORD, AutofillHelper.classify(node(arrayOf(View.AUTOFILL_HINT_PASSWORD)), false))
        assertEquals(FieldKind.PASSWORD, AutofillHelper.classify(node(inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD), true))
        assertEquals(FieldKind.EMAIL, AutofillHelper.classify(node(arrayOf(View.AUTOFILL_HINT_EMAIL_ADDRESS)), true))
        assertEquals(FieldKind.USERNAME, AutofillHelper.classify(node(arrayOf(View.AUTOFILL_HINT_USERNAME)), true))
        // An id containing login counts as a username.
        assertEquals(FieldKind.USERNAME, AutofillHelper.classify(node(idEntry = "login_field"), true))
        // An id containing pwd counts as a password.
        assertEquals(FieldKind.PASSWORD, AutofillHelper.classify(node(idEntry = "user_pwd"), true))
    }

    @Test
    fun `usernames count only as candidates, and unnamed fields are nothing`() {
        assertNull(AutofillHelper.classify(node(arrayOf(View.AUTOFILL_HINT_USERNAME)), false))
        // An id with no recognised word gives null.
        assertNull(AutofillHelper.classify(node(idEntry = "search"), true))
        // Explicit hints win over words in the id.
        assertNull(AutofillHelper.classify(node(arrayOf(View.AUTOFILL_HINT_PHONE), idEntry = "password_hint"), true))
    }
}
