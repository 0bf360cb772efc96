/*
 * Writes one long value, or null, under the key inside ioContext.edit.
 */
package app.datastore

import app.core2.edit

internal suspend fun DataStoreHolder.editLong(key: P2.e_2<Long>, value: Long?): P2.b_2 =
    ioContext.edit { pref -> pref.set(key, value) }
