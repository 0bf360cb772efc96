// Stand-in for AndroidX datastore's DataStore<Preferences>.edit (named app.core2.edit in the tree): runs the block on a mutable copy and stores a frozen copy of the result.
package app.core2

import P2.b_2
import datastore.PreferenceDataStore

suspend fun PreferenceDataStore.edit(transform: suspend (b_2) -> Unit): b_2 = updateData { prefs ->
    val mutable = b_2(prefs.asMap())
    transform(mutable)
    b_2(mutable.asMap(), true)
}
