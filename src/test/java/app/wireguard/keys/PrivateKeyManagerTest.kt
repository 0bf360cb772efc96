/*
 * Tests PrivateKeyManager through the TunnelBackend interface, with keys stored in a temporary
 * folder. openTunnel returns the scope's current key and creates it only once, closeTunnel stages
 * a new key, and applyRules commits the staged key when given its id and drops it when given an
 * empty set. queryTunnel finds a key by its id, removeTunnel deletes the scope's state, and
 * decryptPrivateKey opens a stored key only under the scope it was made for.
 */
package app.wireguard.keys

import app.tunnel.BridgeException
import app.tunnel.KeyScope
import app.tunnel.TunnelBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vpn.keywrap.KeyWrapper

@RunWith(RobolectricTestRunner::class)
class PrivateKeyManagerTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val scope = KeyScope("addr-1", "a".repeat(64), "wireguard")
    /**
     * Each call builds a fresh manager over the same folder and wrap key, so a new instance reads
     * what an earlier one saved.
     */
    private fun manager() = PrivateKeyManager(KeyFileStore(dir.root), KeyWrapper("test_wrap", 1))

    @Test
    fun `rekey stages a key that commit makes current, and abort drops`() {
        val keys: TunnelBackend = manager()
        val device = keys.openTunnel(scope)
        // A second open returns the same key and does not create another.
        assertEquals(device, keys.openTunnel(scope))
        val staged = keys.closeTunnel(scope)
        assertNotEquals(device.keyId, staged.keyId)
        // Rekeying again while a key is staged returns that same staged key.
        assertEquals(staged, keys.closeTunnel(scope))
        // Passing the staged id commits it, so openTunnel afterwards returns it as the device key.
        keys.applyRules(scope, setOf(staged.keyId))
        assertEquals(staged, keys.closeTunnel(scope))
        assertEquals(staged.toMap(), keys.queryTunnel(scope, staged.keyId).toMap())
        assertEquals(staged, keys.openTunnel(scope))
        assertEquals(staged, keys.queryTunnel(scope, staged.keyId))
        val next = keys.closeTunnel(scope)
        // An empty set aborts the staged key: a fresh manager finds no staged entry, and its id is
        // reported as key_not_found.
        keys.applyRules(scope, emptySet<String>())
        assertNull(manager().loadState(scope)?.staged)
        val error = assertThrows(BridgeException::class.java) { keys.queryTunnel(scope, next.keyId) }
        assertEquals("key_not_found", error.code)
    }

    @Test
    fun `rekey needs a device key, and forget removes the keys`() {
        val keys = manager()
        assertEquals("key_not_found", assertThrows(BridgeException::class.java) { keys.closeTunnel(scope) }.code)
        keys.openTunnel(scope)
        keys.removeTunnel(scope)
        assertNull(keys.loadState(scope))
    }

    @Test
    fun `a private key opens only under its own scope`() {
        val keys = manager()
        keys.openTunnel(scope)
        val key = keys.loadState(scope)!!.current!!
        // The decrypted private key is 32 bytes long.
        assertEquals(32, keys.decryptPrivateKey(scope, key).size)
        val other = KeyScope("addr-2", "a".repeat(64), "wireguard")
        // The same stored key cannot be opened under a scope with a different address and fails
        // with KeyReadException.
        assertThrows(KeyReadException::class.java) { keys.decryptPrivateKey(other, key) }
    }
}
