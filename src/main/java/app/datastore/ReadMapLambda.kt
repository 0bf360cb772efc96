/*
 * Returns all stored entries, or an empty map when nothing comes back.
 */
package app.datastore

import df.k

internal suspend fun DataStoreHolder.readMap(): Map<P2.e_2<*>, Any?> =
    ioContext.data.k()?.a().orEmpty()
