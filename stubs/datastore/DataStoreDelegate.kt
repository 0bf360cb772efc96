// Stand-in for AndroidX datastore's preferencesDataStore delegate (named datastore.DataStoreDelegate in the tree): the file name, migrations and scope a store is made with.
package datastore

import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    @JvmField val name: String,
    @JvmField val produceMigrations: Function1<*, *>,
    @JvmField val scope: CoroutineScope,
)
