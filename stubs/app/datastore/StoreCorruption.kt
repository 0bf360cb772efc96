// Stand-in for AndroidX datastore's CorruptionException under the name app.datastore.StoreCorruption.
package app.datastore

typealias StoreCorruption = androidx.datastore.core.CorruptionException
