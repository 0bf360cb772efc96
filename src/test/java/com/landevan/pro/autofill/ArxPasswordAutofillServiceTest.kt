package com.landevan.pro.autofill

import android.app.assist.AssistStructure
import android.app.assist.AssistStructure.ViewNode
import android.content.ComponentName
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import android.service.autofill.FillCallback
import android.service.autofill.FillContext
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.view.View
import android.service.autofill.Dataset
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import app.platform.AndroidKeyStoreRule
import app.platform.startApp
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArxPasswordAutofillServiceTest {
    @get:Rule val keyStore = AndroidKeyStoreRule()

    private fun set(target: Any, cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    private fun field(id: Int, hint: String, text: String?) = ViewNode().apply {
        for ((name, value) in listOf("mAutofillId" to AutofillId(id), "mAutofillHints" to arrayOf(hint), "mAutofillType" to View.AUTOFILL_TYPE_TEXT, "mFlags" to 0,
            "mAutofillValue" to text?.let(AutofillValue::forText))) set(this, ViewNode::class.java, name, value)
    }

    /** A login screen of [pkg]: a username and a password field, holding what the user typed. */
    private fun loginScreen(pkg: String, user: String? = null, password: String? = null): AssistStructure {
        val root = ViewNode().apply { set(this, ViewNode::class.java, "mChildren", arrayOf(field(1, View.AUTOFILL_HINT_USERNAME, user), field(2, View.AUTOFILL_HINT_PASSWORD, password))) }
        val window = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .let { (it.get(null) as sun.misc.Unsafe).allocateInstance(AssistStructure.WindowNode::class.java) }
        set(window, AssistStructure.WindowNode::class.java, "mRoot", root)
        return AssistStructure().apply {
            set(this, AssistStructure::class.java, "mWindowNodes", arrayListOf(window))
            set(this, AssistStructure::class.java, "mActivityComponent", ComponentName(pkg, "$pkg.Login"))
        }
    }

    private fun fill(service: ArxPasswordAutofillService, pkg: String): FillResponse? {
        val contexts = arrayListOf(FillContext(1, loginScreen(pkg), AutofillId(2)))
        val ctor = FillRequest::class.java.declaredConstructors.maxBy { it.parameterCount }.apply { isAccessible = true }
        val request = ctor.newInstance(*ctor.parameterTypes.map { t -> when (t) { Int::class.java -> if (t == ctor.parameterTypes[0]) 1 else 0; ArrayList::class.java, List::class.java -> contexts; else -> null } }.toTypedArray()) as FillRequest
        var answer: FillResponse? = null
        val binder = Class.forName("android.service.autofill.IFillCallback")
        val proxy = Proxy.newProxyInstance(binder.classLoader, arrayOf(binder)) { _, m, args -> if (m.name == "onSuccess") answer = args[0] as FillResponse?; null }
        val callback = FillCallback::class.java.getDeclaredConstructor(binder, Int::class.java).apply { isAccessible = true }.newInstance(proxy, 1) as FillCallback
        service.onFillRequest(request, CancellationSignal(), callback)
        return answer
    }

    @Test
    fun `a login screen gets the stored logins of its app only`() {
        val app = RuntimeEnvironment.getApplication()
        val path = File(app.filesDir.parentFile, "app_flutter/passwords.sqlite").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE PasswordCredential (id TEXT, title TEXT, username TEXT, passwordCiphertext TEXT, domain TEXT, androidPackage TEXT, excludeFromAutofill INTEGER)")
            db.execSQL("INSERT INTO PasswordCredential VALUES ('r1', 'Shop', 'bob', 'x', NULL, 'com.shop', 0), ('r2', 'Bank', 'bob', 'x', NULL, 'com.bank', 0)")
        }
        val service = Robolectric.buildService(ArxPasswordAutofillService::class.java).create().get()
        assertEquals(1, fill(service, "com.shop")?.datasets?.size)
        assertEquals(0, fill(service, "com.other")?.datasets?.size ?: 0)
    }

    @Test
    fun `a login saved on an app screen is offered there and filled once the finger unlocks it`() {
        val dart = startApp()
        val app = RuntimeEnvironment.getApplication()
        val path = File(app.filesDir.parentFile, "app_flutter/passwords.sqlite").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE PasswordCredential (id TEXT, title TEXT, username TEXT, passwordCiphertext TEXT, notesCiphertext TEXT, url TEXT, domain TEXT, androidPackage TEXT, " +
                "createdAtMs INTEGER, updatedAtMs INTEGER, lastUsedAtMs INTEGER, isFavorite INTEGER, excludeFromAutofill INTEGER)")
        }
        val service = Robolectric.buildService(ArxPasswordAutofillService::class.java).create().get()
        val binder = Class.forName("android.service.autofill.ISaveCallback")
        var saved: Any? = null
        val proxy = Proxy.newProxyInstance(binder.classLoader, arrayOf(binder)) { _, m, args -> saved = if (m.name == "onSuccess") "saved" else args[0]; null }
        val callback = SaveCallback::class.java.getDeclaredConstructor(binder).apply { isAccessible = true }.newInstance(proxy) as SaveCallback
        service.onSaveRequest(SaveRequest(arrayListOf(FillContext(1, loginScreen("com.shop", "bob", "s3cret"), AutofillId(2))), null, null), callback)
        assertEquals("saved", saved)
        ShadowLooper.idleMainLooper()
        assertEquals("com.landevan.pro/password_autofill <- onPasswordsChanged null", dart.takeOutbox().last().toString())

        val offer = fill(service, "com.shop")!!.datasets!!.single()
        val unlock = shadowOf((offer.authentication as RoboIntentSender).pendingIntent).savedIntent
        val activity = Robolectric.buildActivity(AutofillAuthActivity::class.java, unlock).setup().get()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        val filled = shadowOf(activity).resultIntent.getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset::class.java)!!
        assertEquals(listOf("bob", "s3cret"), filled.fieldValues!!.map { it.textValue.toString() })
    }
}
