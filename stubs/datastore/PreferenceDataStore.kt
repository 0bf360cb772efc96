// Stand-in for AndroidX datastore's DataStore<Preferences>: keeps the preferences in memory; data gives the current ones, updateData swaps them atomically.
package datastore

import P2.b_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PreferenceDataStore {
    private val current = MutableStateFlow(b_2(emptyMap(), true))
    private val lock = Mutex()

    val data: StateFlow<b_2> get() = current

    suspend fun updateData(transform: suspend (b_2) -> b_2): b_2 = lock.withLock {
        val next = transform(current.value)
        current.value = next
        next
    }
}
