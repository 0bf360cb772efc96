// Stand-in for Firebase's heartbeat storage (named storage.DatedEntryStore): date strings kept in string-set preferences, one set per key.
package storage

import P2.b_2
import P2.e_2
import java.io.Serializable

class DatedEntryStore {
    /** The key whose string set holds [value], or null when none does. */
    fun findKeyFor(prefs: b_2, value: String): e_2<*>? {
        for ((key, stored) in prefs.asMap()) {
            if (stored is Set<*> && value in stored) return key
        }
        return null
    }

    /** Takes [value] out of the string set that holds it. */
    fun removeValue(prefs: b_2, value: String) {
        val key = findKeyFor(prefs, value) ?: return
        val remaining = HashSet(prefs[key] as Set<*>)
        remaining.remove(value)
        prefs.setStringSet(key, remaining)
    }

    companion object {
        @JvmField val lastValueKey = e_2<Serializable>("last-value")
        @JvmField val countKey = e_2<Serializable>("entry-count")
    }
}
