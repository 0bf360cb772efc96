package com.landevan.pro.autofill

import android.app.Activity
import android.content.Intent
import android.view.autofill.AutofillId
import app.platform.call
import app.platform.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutofillAuthActivityTest {
    private fun unlock(ids: ArrayList<String>) = Robolectric.buildActivity(AutofillAuthActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AutofillAuthActivity::class.java)
            .putStringArrayListExtra(ArxPasswordAutofillService.EXTRA_CREDENTIAL_IDS, ids)
            .putExtra(ArxPasswordAutofillService.EXTRA_PASSWORD_ID, AutofillId(2))).setup().get()

    @Test
    fun `an unlock without logins is cancelled, and clearAutofillSessions cancels one waiting on the prompt`() {
        val dart = startApp()
        val empty = unlock(arrayListOf())
        assertTrue(empty.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)

        val waiting = unlock(arrayListOf("r1"))
        assertEquals(false, waiting.isFinishing)
        dart.call("com.landevan.pro/password_autofill", "clearAutofillSessions")
        assertTrue(waiting.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).resultCode)
    }
}
