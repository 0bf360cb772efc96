/*
 * Reads the key from the stored data, falling back to -1 whenever either step yields null.
 */
package app.datastore

import df.k

internal suspend fun DataStoreHolder.readLong(key: P2.e_2<Long>): Long =
    ioContext.data.k()?.c(key) ?: -1L
