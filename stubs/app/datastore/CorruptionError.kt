// AndroidX datastore's CorruptionException under the name app.datastore.CorruptionError.
package app.datastore

typealias CorruptionError = androidx.datastore.core.CorruptionException
