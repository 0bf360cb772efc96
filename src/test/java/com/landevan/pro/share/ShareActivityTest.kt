package com.landevan.pro.share

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.platform.startApp
import com.landevan.pro.MainActivity
import io.flutter.plugin.common.MethodCall
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The composed screen's nodes, each with what its semantics say (label, set-text action) and its click. */
    private fun nodes(share: ShareActivity): List<Triple<v1.H_2, Map<String, Any?>, (() -> Unit)?>> {
        fun all(node: v1.H_2): List<v1.H_2> = listOf(node) + node.children.flatMap { all(it) }
        fun elements(m: Modifier): List<Modifier.Element> =
            if (m is Modifier.Chain) elements(m.outer) + elements(m.inner) else listOfNotNull(m as? Modifier.Element)
        return all((shadowOf(share).contentView as ComposeView).compose()).map { node ->
            val said = HashMap<String, Any?>()
            val parts = elements(node.modifier)
            parts.filter { it.name == "semantics" }.forEach {
                @Suppress("UNCHECKED_CAST")
                (it.values[0] as (Any?) -> Unit)(object : SemanticsPropertyReceiver {
                    override fun set(key: String, value: Any?) { said[key] = value }
                })
            }
            @Suppress("UNCHECKED_CAST")
            Triple(node, said, parts.singleOrNull { it.name == "clickable" }?.values?.get(3) as (() -> Unit)?)
        }
    }

    private fun node(share: ShareActivity, label: String) = nodes(share).single { it.second["ContentDescription"] == listOf(label) }

    private fun tap(share: ShareActivity, label: String) = node(share, label).third!!()

    @Test
    fun `a shared image goes to the two chats tapped on the share screen with the comment set there and reaches Dart`() {
        val dart = startApp()
        val db = File(app.filesDir.parentFile, "app_flutter/chat.sqlite").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(db, null).use {
            listOf("Chat (id TEXT, isGroup INT, lastMessageId INT, isSecret INT)", "ChatAttributes (chatId TEXT, name TEXT)",
                "ChatContact (chatId TEXT, registrationId TEXT)", "Contact (registrationId TEXT, arxId TEXT)",
                "ContactPublicDetails (registrationId TEXT, displayName TEXT, profileImageUrl TEXT)",
                "Message (id INT, createdAtInMilliseconds INT)").forEach { t -> it.execSQL("CREATE TABLE $t") }
            listOf("c1" to "Ann", "c2" to "Bob", "c3" to "Cat").forEachIndexed { i, (id, name) ->
                it.execSQL("INSERT INTO Chat VALUES (?, 0, ?, 0)", arrayOf(id, i))
                it.execSQL("INSERT INTO ChatAttributes VALUES (?, ?)", arrayOf(id, name))
                it.execSQL("INSERT INTO Message VALUES (?, ?)", arrayOf(i, 100 - i))
            }
        }
        val photo = File(app.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val share = Robolectric.buildActivity(ShareActivity::class.java, Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)).putExtra(Intent.EXTRA_TEXT, "hello")).setup().get()
        for (i in 0 until 30) { ShadowLooper.idleMainLooper(); if (nodes(share).any { it.first.text == "Cat" }) break; Thread.sleep(100) }

        tap(share, "Send") // no chat picked: nothing happens
        assertNull(shadowOf(app).nextStartedActivity)
        tap(share, "Ann")
        tap(share, "Cat")
        val comment = node(share, "Comment")
        assertEquals("hello", comment.first.text)
        @Suppress("UNCHECKED_CAST")
        (comment.second["SetText"] as (String) -> Unit)("see you")
        tap(share, "Send")

        val handOver = shadowOf(app).nextStartedActivity
        assertEquals("com.landevan.pro.SHARE_PAYLOAD", handOver.action)
        dart.takeOutbox()
        Robolectric.buildActivity(MainActivity::class.java, handOver).setup()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val payload = dart.takeOutbox().map { it.message }.filterIsInstance<MethodCall>()
            .single { it.method == "onSharePayloadReceived" }.arguments as Map<*, *>
        assertEquals(listOf("c1", "c3"), JSONArray(payload["contacts"] as String).let { a -> (0 until a.length()).map { a.getString(it) }.sorted() })
        assertEquals("\"see you\"", payload["initialText"])
        val file = JSONArray(payload["files"] as String).getJSONObject(0)
        assertEquals("image", file.getString("type"))
        assertEquals(listOf<Byte>(1, 2, 3), File(file.getString("path")).readBytes().toList())
    }
}
