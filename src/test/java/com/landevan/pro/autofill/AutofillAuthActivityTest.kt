package com.landevan.pro.autofill

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.service.autofill.Dataset
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import app.autofill.AutofillHelper
import app.platform.AndroidKeyStoreRule
import app.platform.call
import app.platform.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AutofillAuthActivityTest {
    @get:Rule val keyStore = AndroidKeyStoreRule()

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

    @Test
    fun `several logins unlock to a picker of the stored ones, and the one picked is filled`() {
        val app = RuntimeEnvironment.getApplication()
        val path = File(app.filesDir.parentFile, "app_flutter/passwords.sqlite").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE PasswordCredential (id TEXT, title TEXT, username TEXT, passwordCiphertext TEXT, domain TEXT, androidPackage TEXT, excludeFromAutofill INTEGER)")
            db.execSQL("INSERT INTO PasswordCredential VALUES ('r1', 'Shop', 'bob', ?, NULL, 'com.shop', 0), ('r2', 'Bank', 'ann', ?, NULL, 'com.bank', 0)",
                arrayOf(AutofillHelper.encryptPassword("p1"), AutofillHelper.encryptPassword("p2")))
        }
        val activity = unlock(arrayListOf("r1", "gone", "r2"))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Shop · bob", "Bank · ann"), picker.items.map { it.toString() })
        picker.clickOnItem(1)
        val filled = shadowOf(activity).resultIntent.getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset::class.java)!!
        assertEquals(listOf("p2"), filled.fieldValues!!.map { it.textValue.toString() })
    }
}
