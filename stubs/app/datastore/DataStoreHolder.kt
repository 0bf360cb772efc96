// Stand-in for a preferences plugin's DataStore holder (named app.datastore.DataStoreHolder in the tree): the store and the flag that refuses nested edits on one thread.
package app.datastore

import datastore.PreferenceDataStore

class DataStoreHolder(@JvmField val ioContext: PreferenceDataStore) {
    @JvmField
    val editing = ThreadLocal<Boolean>()
}
