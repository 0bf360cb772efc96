/*
 * Exercises DataStoreHolder over an in-memory PreferenceDataStore: writing and reading a long key,
 * deleting it by writing null, and the guard that refuses an editPreferences call nested inside
 * another.
 */
package app.datastore

import P2.e_2
import datastore.PreferenceDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PreferencesEditTest {
    private val key = e_2<Long>("last_sync")

    @Test
    fun `a long is written, read back and removed by null, and -1 stands for nothing stored`() = runBlocking {
        val holder = DataStoreHolder(PreferenceDataStore())
        // A key that has never been written reads as -1, the same value that is seen after the
        // null edit removes it.
        assertEquals(-1L, holder.readLong(key))
        holder.editLong(key, 42L)
        assertEquals(42L, holder.readLong(key))
        assertEquals(mapOf(key to 42L), holder.readMap())
        holder.editLong(key, null)
        assertEquals(-1L, holder.readLong(key))
    }

    @Test
    fun `an edit inside an edit is refused, and the flag is cleared after a failed block`() = runBlocking {
        val holder = DataStoreHolder(PreferenceDataStore())
        assertThrows(IllegalStateException::class.java) {
            // The inner edit starts while the outer one is still open, so it fails with
            // IllegalStateException.
            runBlocking { holder.editPreferences { runBlocking { holder.editPreferences { } } } }
        }
        // The block's own exception comes out unchanged, and the edit after it still succeeds, so
        // the in-edit flag must be reset when a block fails.
        assertThrows(ArithmeticException::class.java) {
            runBlocking { holder.editPreferences { throw ArithmeticException() } }
        }
        holder.editPreferences { it[key] = 7L }
        assertEquals(7L, holder.readLong(key))
    }
}
