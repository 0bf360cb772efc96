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
import android.view.autofill.AutofillId
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArxPasswordAutofillServiceTest {
    private fun set(target: Any, cls: Class<*>, name: String, value: Any?) =
        cls.getDeclaredField(name).apply { isAccessible = true }.set(target, value)

    private fun field(id: Int, hint: String) = ViewNode().apply {
        for ((name, value) in listOf("mAutofillId" to AutofillId(id), "mAutofillHints" to arrayOf(hint), "mAutofillType" to View.AUTOFILL_TYPE_TEXT, "mFlags" to 0)) set(this, ViewNode::class.java, name, value)
    }

    /** A login screen of [pkg]: a username and a password field. */
    private fun loginScreen(pkg: String): AssistStructure {
        val root = ViewNode().apply { set(this, ViewNode::class.java, "mChildren", arrayOf(field(1, View.AUTOFILL_HINT_USERNAME), field(2, View.AUTOFILL_HINT_PASSWORD))) }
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
}
