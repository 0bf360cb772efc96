/*
 * Checks AccountStore against a SharedPreferences file. A written AccountsMirror should read back
 * equal, and removing the active account should keep the rest with no active hash. Stored JSON
 * with another version number, or with trailing text, should read as null.
 */
package caller.cache

import app.call2.AccessTokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountStoreTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("accounts_test", 0)
    private val store = AccountStore(AccessTokenStore(prefs))
    private val salt = "a".repeat(64)

    @Test
    fun `a stored mirror reads back, and removing the active account clears the active hash`() {
        // hashAccount returns a nullable value; !! makes the test fail if this 64-character salt
        // yields none.
        val first = MirrorAccount(AccountStore.hashAccount(salt, "reg-1")!!, "acc-1", null)
        val second = MirrorAccount(AccountStore.hashAccount(salt, "reg-2")!!, "acc-2", null)
        assertTrue(store.writeAccounts(AccountsMirror(listOf(first, second), first.registrationHash), salt))
        assertEquals(AccountsMirror(listOf(first, second), first.registrationHash), store.readAccounts())

        store.removeAccount("acc-1")
        assertEquals(AccountsMirror(listOf(second), null), store.readAccounts())
    }

    @Test
    fun `a mirror of another version or with trailing text is refused`() {
        // commit writes synchronously, so readAccounts sees the raw text under accounts_v2 at
        // once.
        prefs.edit().putString("accounts_v2", """{"v":1,"accounts":[]}""").commit()
        assertNull(store.readAccounts())
        prefs.edit().putString("accounts_v2", """{"v":2,"accounts":[]} x""").commit()
        assertNull(store.readAccounts())
    }
}
