package app.shortcut

import android.content.pm.ShortcutManager
import app.platform.call
import app.platform.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConversationShortcutsChannelTest {
    private val channel = "com.landevan.pro/conversation_shortcuts"

    @Test
    fun `a conversation shortcut is pushed, one without a chat is not, and an unpinned mini-app says so`() {
        val dart = startApp()
        assertEquals(true, dart.call(channel, "pushConversationShortcut", mapOf("chatId" to "c1", "shortcutId" to "s1", "shortLabel" to "Bob")))
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        assertEquals(listOf("s1" to "Bob"), shortcuts.map { it.id to it.shortLabel.toString() })
        assertEquals(false, dart.call(channel, "pushConversationShortcut", mapOf("shortcutId" to "s2")))
        assertEquals("not_pinned", dart.call(channel, "miniAppShortcutStatus", "bot1"))
    }

    @Test
    fun `a mini-app shortcut is pinned when it names a route, and its status then says pinned`() {
        val dart = startApp()
        assertEquals(false, dart.call(channel, "requestMiniAppShortcut", mapOf("shortcutId" to "m1")))
        assertEquals(true, dart.call(channel, "requestMiniAppShortcut", mapOf("shortcutId" to "m1", "route" to "/mini/m1", "shortLabel" to "Bot")))
        assertEquals("pinned", dart.call(channel, "miniAppShortcutStatus", "m1"))
    }
}
